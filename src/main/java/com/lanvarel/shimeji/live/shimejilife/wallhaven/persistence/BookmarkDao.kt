/*
 * Room data-access methods for the BookmarkImage table: suspending insert, reads and delete, plus
 * a LiveData query filtered by wallpaper id.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface BookmarkDao {

    /**
     * Uses Room's default abort strategy, so inserting an existing imageName throws instead of
     * replacing the row.
     */
    @Insert
    suspend fun insert(bookmarkImage: BookmarkImage)

    @Query("SELECT * FROM BookmarkImage")
    suspend fun getAll(): List<BookmarkImage>

    /**
     * LiveData re-emits the bookmarks of one source id whenever BookmarkImage changes.
     */
    @Query("SELECT * FROM BookmarkImage WHERE idwallpaper=:id")
    fun observeBookmarks(id: Int) : LiveData<List<BookmarkImage>>

    @Query("SELECT imageName FROM BookmarkImage")
    suspend fun getImageNames(): List<String>

    @Delete
    suspend fun delete(bookmark: BookmarkImage)

}
