/*
 * Holds PostViewModel's fully qualified class name as a fixed string.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel;

public final class PostViewModelKey {
    
    public static String viewModelClassName() {
        return "com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.PostViewModel";
    }
}
