package com.lanvarel.shimeji.live.shimejilife.di

import android.content.Context
import androidx.room.Room
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkDao
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkDatabase

/**
 * Provides the bookmark database and its DAO to BookmarkDatabaseModule and BookmarkDaoModule.
 */
object DatabaseComponent {
    fun getBookmarkDatabase(context: Context): BookmarkDatabase =
        Room.databaseBuilder(context, BookmarkDatabase::class.java, "bookmarks.db")
            .fallbackToDestructiveMigration()
            .build()

    fun getBookmarkDao(database: BookmarkDatabase): BookmarkDao = database.getBookmarkDao()
}
