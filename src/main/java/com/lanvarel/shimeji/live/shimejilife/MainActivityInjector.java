/*
 * Declares the one call that injects a MainActivity from its component.
 */
package com.lanvarel.shimeji.live.shimejilife;

public interface MainActivityInjector {
  void injectMainActivity(MainActivity mainActivity);
}
