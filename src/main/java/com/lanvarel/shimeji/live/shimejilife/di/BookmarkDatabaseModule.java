package com.lanvarel.shimeji.live.shimejilife.di;

import android.content.Context;

import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkDatabase;

public final class BookmarkDatabaseModule implements i.a.a {
    /**
     * DatabaseComponent supplies the database, receiving the given Context unchanged.
     */
    public static BookmarkDatabase provideBookmarkDatabase(Context context) {
        BookmarkDatabase database = DatabaseComponent.INSTANCE.getBookmarkDatabase(context);
        g.b.c.c(database);
        return database;
    }
}
