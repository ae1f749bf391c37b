/*
 * Declares the one call that injects MyApplication from the application component.
 */
package com.lanvarel.shimeji.live.shimejilife;

public interface ApplicationInjector {
    void injectApplication(MyApplication myApplication);
}
