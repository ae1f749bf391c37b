package com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel;

public final class PostViewModelNameSupplier implements i.a.a {
    
    /**
     * Returns the same string as PostViewModelKey.viewModelClassName.
     */
    public static String getClassName() {
        final String className = PostViewModelKey.viewModelClassName();
        // Fails if the key was null.
        g.b.c.c(className);
        return className;
    }
}
