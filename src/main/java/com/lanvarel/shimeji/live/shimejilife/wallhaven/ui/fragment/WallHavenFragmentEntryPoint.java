/*
 * Declares the call that injects members into a WallHavenFragment.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment;

public interface WallHavenFragmentEntryPoint {
    void injectWallHavenFragment(WallHavenFragment wallHavenFragment);
}
