/*
 * Holds BookmarkViewModel's fully qualified class name as a fixed string.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel;

public final class BookmarkViewModelKey {
    
    public static String viewModelClassName() {
        return "com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.BookmarkViewModel";
    }
}
