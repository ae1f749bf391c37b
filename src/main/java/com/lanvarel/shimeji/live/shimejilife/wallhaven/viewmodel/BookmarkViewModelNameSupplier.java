/*
 * Returns the BookmarkViewModel class name taken from BookmarkViewModelKey after a non-null check.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel;

import dagger.internal.Preconditions;

public final class BookmarkViewModelNameSupplier {
    
    public static String getClassName() {
        final String className = BookmarkViewModelKey.viewModelClassName();
        // Fails if the key was null.
        Preconditions.checkNotNullFromProvides(className);
        // The key returns a literal, so the check passes.
        return className;
    }
}
