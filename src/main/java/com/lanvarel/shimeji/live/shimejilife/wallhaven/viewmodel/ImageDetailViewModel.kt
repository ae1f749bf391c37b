/*
 * Serves an image detail screen. It tracks whether the image is bookmarked, saves a bitmap through
 * ImageSaver and loads details from the Danbooru or WallHaven repository on the IO dispatcher.
 * isBookmarked starts at false in init. checkIsBookmark then scans every stored bookmark and posts
 * true when a bookmark's imageUrlRegular equals the given URL exactly. isBookmark answers the same
 * question directly to a suspend caller.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanvarel.shimeji.live.shimejilife.wallhaven.repository.ImageDetailsRepository
import com.lanvarel.shimeji.live.shimejilife.ui.support.ImageSaver
import com.lanvarel.shimeji.live.shimejilife.danbooru.entity.PostDetail
import com.lanvarel.shimeji.live.shimejilife.wallhaven.models.ImageDetails
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageDetailViewModel(
    private val fileUtils: ImageSaver,
    private  val bookmarksDao: BookmarkDao,
    private val repository: ImageDetailsRepository
) : ViewModel() {
    private val isBookmarked = MutableLiveData<Boolean>()

    init {
        isBookmarked.value = false
    }

    /**
     * When no bookmark matches, the LiveData keeps its last value. If several match, true is
     * posted once for each.
     */
    fun checkIsBookmark(imageUrl:String){

        viewModelScope.launch{
            val bookmarks =   bookmarksDao.getAll()
             bookmarks.map {
                 if(it.imageUrlRegular == imageUrl){
                     // postValue hands the value to the main thread later, so observers see true
                     // only after this call returns.
                     getIsBookmarked().postValue(true)
                 }
             }
        }

    }
    /**
     * saveToAlbum runs on the thread that calls saveImage, with no dispatcher switch.
     */
    fun saveImage(bitmap: Bitmap, id: String) {
        fileUtils.saveToAlbum(bitmap, id)
    }

    /**
     * Whether a bookmark's imageUrlRegular equals imageUrl exactly, answered to this caller alone.
     */
    suspend fun isBookmark(imageUrl: String) = bookmarksDao.getAll().any { it.imageUrlRegular == imageUrl }

    /**
     * withContext(Dispatchers.IO) moves the repository call off the caller's thread. A null from
     * the repository is returned as is.
     */
    suspend fun getImageDetailsDanbooru(imageId: String): PostDetail? {
        return withContext(Dispatchers.IO) {
            repository.getDataDanbooru(imageId)
        }
    }

    suspend fun getImageDetailsWallHaven(imageId: String): ImageDetails? {
        return withContext(Dispatchers.IO) {
            repository.getDataWallHaven(imageId)
        }
    }

    /**
     * This returns the MutableLiveData itself, so callers can both observe it and set it.
     */
    fun getIsBookmarked(): MutableLiveData<Boolean>{
        return isBookmarked
    }
}
