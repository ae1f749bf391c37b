/*
 * Holds ImageDetailViewModel's fully qualified class name as a fixed string.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel;

public final class ImageDetailViewModelKey {
    
    public static String viewModelClassName() {
        return "com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.ImageDetailViewModel";
    }
}
