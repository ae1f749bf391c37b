/*
 * Declares the call that injects members into an OriginalResolutionFragment.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment;

public interface OriginalResolutionFragmentEntryPoint {
    void injectOriginalResolutionFragment(OriginalResolutionFragment originalResolutionFragment);
}
