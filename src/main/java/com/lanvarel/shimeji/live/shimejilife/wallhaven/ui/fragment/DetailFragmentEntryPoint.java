/*
 * Declares the call that injects members into a DetailFragment.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment;

public interface DetailFragmentEntryPoint {
    void injectDetailFragment(DetailFragment detailFragment);
}
