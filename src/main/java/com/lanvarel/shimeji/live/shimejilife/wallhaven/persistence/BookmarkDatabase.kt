/*
 * Room database at schema version 7 holding only BookmarkImage; Room generates the DAO
 * implementation.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * The Room database for this app
 */
@Database(entities = [BookmarkImage::class], version = 7)
abstract class BookmarkDatabase : RoomDatabase() {

    abstract fun getBookmarkDao(): BookmarkDao
}
