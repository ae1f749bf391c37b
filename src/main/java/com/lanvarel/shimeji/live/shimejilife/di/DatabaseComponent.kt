package com.lanvarel.shimeji.live.shimejilife.di

import android.content.Context
import androidx.room.Room
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkDao
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkDatabase

/** Builds the wallhaven bookmark database and hands out its DAO (the body of the two Bookmark*Module providers). */
object DatabaseComponent {
    fun getBookmarkDatabase(context: Context): BookmarkDatabase =
        Room.databaseBuilder(context, BookmarkDatabase::class.java, "RoomBookmarks.db").build()

    fun getBookmarkDao(database: BookmarkDatabase): BookmarkDao = database.getBookmarkDao()
}
