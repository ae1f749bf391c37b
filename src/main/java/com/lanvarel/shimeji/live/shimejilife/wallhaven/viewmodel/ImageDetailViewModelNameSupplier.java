package com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel;

public final class ImageDetailViewModelNameSupplier implements i.a.a {
    
    /**
     * Returns the same string as ImageDetailViewModelKey.viewModelClassName.
     */
    public static String getClassName() {
        final String className = ImageDetailViewModelKey.viewModelClassName();
        // Fails if the key was null.
        g.b.c.c(className);
        return className;
    }
}
