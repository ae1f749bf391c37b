/*
 * Passes bookmark work straight through to BookmarkDao. The insert, delete and name lookups are
 * suspend functions and must be called from a coroutine. Only getBookmarks returns a LiveData.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkDao
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkImage

class BookmarkViewModel(private val bookmarksDao: BookmarkDao) :
    ViewModel() {

    suspend fun addBookmark(bookmarkImage: BookmarkImage) {
        bookmarksDao.insert(bookmarkImage)
    }

    suspend fun deleteBookmark(bookmarkImage: BookmarkImage) {
        bookmarksDao.delete(bookmarkImage)
    }
    /**
     * type is passed to the DAO unchanged, and the result is whatever LiveData observeBookmarks
     * returns for it.
     */
    fun getBookmarks(type: Int) : LiveData<List<BookmarkImage>> {
        return bookmarksDao.observeBookmarks(type)
    }

    suspend fun getBookmarkIds(): List<String> {
        return bookmarksDao.getImageNames()
    }

}
