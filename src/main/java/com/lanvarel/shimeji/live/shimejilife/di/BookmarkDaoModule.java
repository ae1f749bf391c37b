/*
 * Hands out the BookmarkDao taken from a BookmarkDatabase, so that database must be provided
 * first.
 */
package com.lanvarel.shimeji.live.shimejilife.di;

import dagger.internal.Preconditions;

import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkDao;
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkDatabase;

public final class BookmarkDaoModule {
    public static BookmarkDao provideBookmarkDao(BookmarkDatabase bookmarkDatabase) {
        BookmarkDao dao = DatabaseComponent.INSTANCE.getBookmarkDao(bookmarkDatabase);
        // A null DAO from DatabaseComponent throws here instead of propagating to callers.
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
    }
}
