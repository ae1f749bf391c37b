package com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel;

public final class BookmarkViewModelNameSupplier implements i.a.a {
    
    /**
     * Returns the same string as BookmarkViewModelKey.viewModelClassName.
     */
    public static String getClassName() {
        final String className = BookmarkViewModelKey.viewModelClassName();
        // Fails if the key was null.
        g.b.c.c(className);
        return className;
    }
}
