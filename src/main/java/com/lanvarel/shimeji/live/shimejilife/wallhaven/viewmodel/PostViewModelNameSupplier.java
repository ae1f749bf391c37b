/*
 * Returns the PostViewModel class name from PostViewModelKey after a non-null check.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel;

import dagger.internal.Preconditions;

public final class PostViewModelNameSupplier {
    
    public static String getClassName() {
        final String className = PostViewModelKey.viewModelClassName();
        // Fails if the key was null.
        Preconditions.checkNotNullFromProvides(className);
        // The key returns a literal, so this never fails.
        return className;
    }
}
