/*
 * Obtains the BookmarkDatabase for a Context from DatabaseComponent, and its result feeds
 * BookmarkDaoModule.
 */
package com.lanvarel.shimeji.live.shimejilife.di;

import dagger.internal.Preconditions;

import android.content.Context;

import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkDatabase;

public final class BookmarkDatabaseModule {
    public static BookmarkDatabase provideBookmarkDatabase(Context context) {
        BookmarkDatabase database = DatabaseComponent.INSTANCE.getBookmarkDatabase(context);
        // Throws if DatabaseComponent returns null, so a null database is never returned.
        Preconditions.checkNotNullFromProvides(database);
        return database;
    }
}
