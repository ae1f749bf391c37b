/*
 * The fragment component uses this to inject FragmentDanbooruImageList's dependencies.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru;

public interface ImageListFragmentInjector{
    public void injectImageList(FragmentDanbooruImageList listFragment);
}
