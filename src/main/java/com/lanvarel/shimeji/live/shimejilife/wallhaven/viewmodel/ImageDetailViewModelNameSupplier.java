/*
 * Returns the ImageDetailViewModel class name from ImageDetailViewModelKey after a non-null check.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel;

import dagger.internal.Preconditions;

public final class ImageDetailViewModelNameSupplier {
    
    public static String getClassName() {
        final String className = ImageDetailViewModelKey.viewModelClassName();
        // Fails if the key was null.
        Preconditions.checkNotNullFromProvides(className);
        // A literal from the key, so the check always passes.
        return className;
    }
}
