/*
 * Declares the call that injects members into a BookmarksFragment.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment;

public interface BookmarksFragmentEntryPoint {
    void injectBookmarksFragment(BookmarksFragment bookmarksFragment);
}
