package com.lanvarel.shimeji.live.shimejilife.ui.akimejistore

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.cache.ShimejiImageStore
import com.lanvarel.shimeji.live.shimejilife.common.constants.AppConstants
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.Listing
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.ListingCache
import com.lanvarel.shimeji.live.shimejilife.network.RetrofitFactory
import com.lanvarel.shimeji.live.shimejilife.ui.store.shimeji.remote.RespDataShimejiList as ShimejiListResponse
import com.lanvarel.shimeji.live.shimejilife.ui.store.shimeji.remote.ShimejiListService
import com.lanvarel.shimeji.live.shimejilife.ui.store.shimeji.remote.download.ShimejiDownloadService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Response
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * Drives the store screen: a LoadRequest event fills thumbList from a remote JSON listing, and a
 * click event downloads a zip for one listing, decodes each entry into a Bitmap and hands the
 * frames to ListingCache. Progress goes out through selectedThumb and failures through
 * loadErrorFlag.
 */
class LibraryViewModelT2 : BaseViewModel<StoreEvent>(), KoinComponent {
    /**
     * Resolved from Koin on first access, so creating the view model does no lookup; the getters
     * below unwrap these lazies.
     */
    private val repositoryLazy = lazy (LazyThreadSafetyMode.SYNCHRONIZED) { get<ListingCache>() }
    private val apiLazy = lazy (LazyThreadSafetyMode.SYNCHRONIZED) { get<RetrofitFactory>() }
    private val apiService: RetrofitFactory
        get() {
            return apiLazy.value
        }
    private val repository: ListingCache
        get() {
            return repositoryLazy.value
        }

    /**
     * loadFirstThumbs replaces this as a whole with postValue, so observers get a new list rather
     * than in-place changes.
     */
    private val _thumbList = MutableLiveData<MutableList<Listing>>()
    val thumbList: LiveData<MutableList<Listing>>
        get() = _thumbList

    /**
     * Carries one Listing at a time; during a download the same item is posted again and again
     * with new status text and frameIndex.
     */
    private val _selectedThumb = MutableLiveData<Listing>()
    val selectedThumb: LiveData<Listing> get() = _selectedThumb

    private val _loadErrorFlag = MutableLiveData<Boolean>()
    val loadErrorFlag: LiveData<Boolean> get() = _loadErrorFlag

    /**
     * LoadRequest only starts a coroutine, so fetch failures are reported later through
     * loadErrorFlag by loadFirstThumbs.
     */
    fun onEvent(event: StoreEvent) {
        when (event) {
            is StoreEvent.LoadRequest ->
            {
                try {
                    loadThumbs()
                } catch (e: Exception) { }
            }
            is StoreEvent.OnShimejiItemClick -> {
                startItemDownload(event.position, event.thumb)
            }
        }
    }

    /**
     * Runs the whole download on the IO dispatcher; position is the id shown on the progress item,
     * while thumb.listingId picks the server path.
     */
    private fun startItemDownload(position: Int, thumb: Listing) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                downloadShimeji(position, thumb)
            }
        }
    }

    private fun loadThumbs() {
        viewModelScope.launch {
            withContext(Dispatchers.Main.immediate) {
                loadFirstThumbs()
            }
        }
    }

    /**
     * If the fetch throws, the error flag is raised and c stays null, so the elvis below returns
     * early; a response with no body or no shimejis list also returns, but without raising the
     * flag.
     */
    private suspend fun loadFirstThumbs() {
        var c: Response<ShimejiListResponse>? = null
        try {
            c = fetchThumbList("akimejiT2/listThumbs2T2.json")
        } catch (e: Exception) {
            _loadErrorFlag.postValue(true)
        }
        val thumbs = c?.body()?.shimejis ?: return
        val newList = mutableListOf<Listing>()

        // Each remote entry becomes a Listing with its id and name; a null name becomes an empty
        // title.
        for (shimeji in thumbs) {
            val thumb = Listing()
            thumb.listingId = shimeji.id
            thumb.title = shimeji.name.orEmpty()
            newList.add(thumb)
        }
        _thumbList.postValue(newList)

        // Each item gets the tap-to-download status and is posted to selectedThumb in turn;
        // because postValue merges pending values, observers may see only the last one.
        for (item in newList) {
            item.resetStatusTextRes(R.string.tap_to_download)
            _selectedThumb.postValue(item)
        }
    }

    suspend fun downloadShimeji(position: Int, thumb: Listing) {
        // item comes from Koin, not from thumb, so progress is shown on a separate Listing whose
        // listingId is position until it is switched before caching.
        val item: Listing by lazy (LazyThreadSafetyMode.SYNCHRONIZED) { get<Listing>() }
        val decoder: ShimejiImageStore by lazy (LazyThreadSafetyMode.SYNCHRONIZED) { get<ShimejiImageStore>() }
        val frames = ArrayList<Bitmap>()
        with (item) {
            listingId = position
            startDownloading()
            title = thumb.title
            resetStatusTextRes(R.string.downloading)
            _selectedThumb.postValue(this)
        }
        // Reused: it first collects the whole zip, then is reset and refilled for each entry.
        val temp = ByteArrayOutputStream()
        var pack: ResponseBody? = null
        try {
            // A null body raises the error flag through the catch below.
            pack = fetchThumbPack(thumb.listingId).body() ?: throw IOException("Empty download body")

            val bytes = pack.byteStream()
            val total = pack.contentLength()
            val input = BufferedInputStream(bytes)

            val data = ByteArray(4096)
            var totalRead: Long = 0
            while (true) {
                val count = input.read(data)
                if (count == -1) {
                    break
                }
                totalRead += count.toLong()

                // Progress is a percentage of contentLength, e.g. 2048 of 8192 bytes gives
                // 2048*100/8192 = 25. When the length is unknown (-1), frameIndex is not updated.
                if (total > 0) {
                    item.resetStatusTextRes(R.string.downloading)
                    item.frameIndex = (totalRead * 100 / total).toInt()
                    _selectedThumb.postValue(item)
                }

                temp.write(data, 0, count)
            }

            val tmp = temp.toByteArray()

            // unpack every entry of the downloaded zip and decode it into a frame
            val zipIs = ZipInputStream(ByteArrayInputStream(tmp))
            // Each entry is read fully before decoding, since decodeBitmap takes the whole image
            // bytes; frames keep zip entry order.
            while (zipIs.nextEntry != null) {
                temp.reset()

                while (true) {
                    val count = zipIs.read(data)
                    if (count == -1) {
                        break
                    }
                    temp.write(data, 0, count)
                }

                frames.add(decoder.decodeBitmap(temp.toByteArray()))
            }

            with(item) {
                listingId = position
                title = thumb.title
                resetStatusTextRes(R.string.download_finish)
                statusTextRes = R.string.download_finish
                finishDownloading()
                _selectedThumb.postValue(this)
            }

            // In the read loop frameIndex reaches 100 only when a positive contentLength was fully
            // read; otherwise the frames are not cached and only a log line is written.
            if (item.frameIndex == 100) {
                delay(100)

                // Switches back to the server listing id so the cache keys the frames by it rather
                // than by list position.
                with(item) { listingId = thumb.listingId }

                timber.log.Timber.d("mascot.progressBarUpdate")
                repository.cacheListing(item, frames)
            } else {
                timber.log.Timber.d("Error progressBarUpdate: ${item.frameIndex}")
            }

            bytes.close()
        } catch (e: Exception) {
            e.printStackTrace()
            _loadErrorFlag.postValue(true)
        } finally {
            // Runs on every path; pack is still null when the fetch threw or the body was missing.
            pack?.close()
            try {
                temp.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * execute() blocks, hence the IO dispatcher; a Retrofit instance and service are built anew on
     * each call.
     */
    private suspend fun fetchThumbList(path: String): Response<ShimejiListResponse> = withContext(Dispatchers.IO) {
        return@withContext apiService.createRetrofit(AppConstants.SERVER_BASE_PATH)
            .create(ShimejiListService::class.java)
            .fetchList(path).execute()
    }

    /**
     * The id is appended to the path, e.g. 7 gives akimejiT2/akimejis/7.
     */
    private suspend fun fetchThumbPack(listingId: Int): Response<ResponseBody> = withContext(Dispatchers.IO) {
        return@withContext apiService.createRetrofit(AppConstants.SERVER_BASE_PATH)
            .create(ShimejiDownloadService::class.java)
            .fetchDownload("akimejiT2/akimejis/$listingId").execute()
    }

    init {
        CoroutineExceptionHandler { _, _ -> println("Caught with suppressed ") }
    }
}
