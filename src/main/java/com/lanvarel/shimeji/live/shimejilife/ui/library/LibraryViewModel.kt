/*
 * Downloads a zipped set of mascot images when a library row is clicked, unpacks each archive
 * entry into a bitmap and hands the bitmaps to the listing cache. onEvent turns a Click into
 * onItemdownload, which builds a Fetch request that writes into the app cache directory. It then
 * attaches a listener that reacts only to that request's id. Progress and completion rewrite one
 * injected ShimejiItem and post it through the thumb LiveData, so the row's label, enabled flag
 * and count follow the download. One Fetch instance serves every download and is closed in
 * onCleared.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.library

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.cache.ListingCache
import com.lanvarel.shimeji.live.shimejilife.cache.ShimejiImageStore
import com.lanvarel.shimeji.live.shimejilife.network.RetrofitFactory
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.data.PackData
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import okhttp3.OkHttpClient
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Events flow in through onEvent from BaseViewModel, and results flow out through the thumb and
 * loading LiveData plus the listing cache.
 */
class LibraryViewModel(context: Context) : BaseViewModel<ShimejiEvent>(), KoinComponent {
    /**
     * This client becomes the HTTP transport for Fetch through OkHttpDownloader, so the download
     * settings come from this builder.
     */
    private var client = OkHttpClient.Builder().build()
    /**
     * Kept only to resolve cacheDir when a download path is built.
     */
    private var appContext = context
    /**
     * Runs up to 12 downloads at once and reports progress every 200 ms, which sets how often
     * onProgress can repost the row. A failing download is retried up to 20 times before onError
     * is reached.
     */
    private var fetch: Fetch? = FetchConfiguration.Builder(context).run {
        setDownloadConcurrentLimit(12)
        enableLogging(true)
        setProgressReportingInterval(200)
        setAutoRetryMaxAttempts(20)
        setHttpDownloader(OkHttpDownloader(client))
        build()
            .run { Fetch.Impl.getInstance(this) }
    }

    init {
        // The handler is built but never attached to a scope.
        CoroutineExceptionHandler { _, _ ->
            println("Caught with suppressed ")
        }
    }

    /**
     * Koin resolves these lazily on first access, so nothing is looked up when the view model is
     * constructed.
     */
    private val manager: ListingCache by inject()
    private val settings: RetrofitFactory by inject()

    /**
     * Written only through packsMutable; nothing in this class posts to it.
     */
    private var packsLiveData = MutableLiveData<PackData.Packs>()

    private var thumbLiveData = MutableLiveData<ShimejiItem>()
    val thumb: LiveData<ShimejiItem> get() = thumbLiveData


    private var loadingLiveData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = loadingLiveData

    /**
     * Exposes the injected cache, which onCompleted also uses to save the decoded images.
     */
    val libraryManager get() = manager

    /**
     * Starts a download for one row and returns right away; all later work happens in the listener
     * callbacks registered here.
     */
    private fun downloadfromstorageDigitalOceanUsingFetchLib(position: Int, thumb: ShimejiItem) {
        // Both are lazy delegates: store is resolved at the first decode, and shimejiImage at the
        // first progress or completion update.
        val store: ShimejiImageStore by inject()
        val shimejiImage by inject<ShimejiItem>()
        val filename = thumb.statusText
        Timber.d("filename:$filename")
        // The base comes from a system property, with a fixed default, and the row's statusText is
        // appended as the object name.
        val url = System.getProperty("shimeji.server.storage", "https://storage.example/") + filename
        val filenameReplace = url.replace("/", "")
        val path = "${appContext.cacheDir}/$filenameReplace"
        val file = File(path)
        val request = Request(url, file.toString())
        request.priority = Priority.HIGH
        request.networkType = NetworkType.ALL
        // If fetch is null, no request is enqueued and no listener is added.
        fetch?.run {
            this.enqueue(
                request, { }, {
                    // The error callback only logs. Failures that happen later in the transfer
                    // arrive through the listener's onError instead.
                    Timber.d(it.toString())
                }
            )
            // The listener is registered on the shared Fetch instance, so it receives events for
            // every download. Each callback therefore filters on request.id.
            fetch?.addListener(object : FetchListener {
                override fun onError(download: Download, error: Error, throwable: Throwable?) {
                    Timber.d(error.throwable?.localizedMessage)
                    // On error the listener is detached, but the row keeps whatever disabled,
                    // downloading state the last progress update gave it.
                    if (request.id == download.id) fetch?.removeListener(this)
                }

                override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
                    if (request.id == download.id) {
                        Timber.d("progreso: ${download.progress}")
                        // Progress updates mark the item disabled with the downloading label, so
                        // it cannot be clicked again mid-download. Fetch calls back on the main
                        // thread, progress before completion: the item is changed here, in that
                        // order, so no progress lands after the completion's finished state.
                        shimejiImage.index = position
                        shimejiImage.name = thumb.name
                        shimejiImage.enabled = false
                        shimejiImage.startLoading()
                        shimejiImage.resetLabelResId(R.string.downloading)
                        // download.progress is the percentage that Fetch reports, copied into the
                        // count shown on the row.
                        shimejiImage.count = download.progress
                        thumbMutable.postValue(shimejiImage)
                    }
                }

                override fun onCompleted(download: Download) {
                    if (request.id == download.id) {
                        // The listener is removed before any file work starts, so a second
                        // completion event for this id cannot start a second unpack.
                        fetch?.removeListener(this)
                        // The stream is opened on the callback thread, and the coroutine reads and
                        // closes it on the IO dispatcher.
                        val input = file.inputStream()
                        viewModelScope.launch {
                            Timber.d(url)
                            withContext(Dispatchers.IO) {
                                val byteArrayOut = ByteArrayOutputStream()
                                val images = mutableListOf<Bitmap>()
                                try {
                                    val buffer = ByteArray(1024 * 4)
                                    var bytesRead: Int
                                    // The whole archive is copied into memory in 4 KB chunks
                                    // before unzipping, so peak memory is at least the archive
                                    // size.
                                    while (input.read(buffer).also { bytesRead = it } != -1) {
                                        byteArrayOut.write(buffer, 0, bytesRead)
                                    }

                                    // Init a ZipInputStream from ByteArray.
                                    val zipIn = ZipInputStream(ByteArrayInputStream(byteArrayOut.toByteArray()))

                                    var entry = zipIn.nextEntry
                                    // iterates over entries in the zip file
                                    while (entry != null) {
                                        // The output buffer is reused for each entry. The reset
                                        // makes each bitmap decode only that entry's bytes.
                                        byteArrayOut.reset()
                                        while (true) {
                                            val readLen = zipIn.read(buffer)
                                            if (readLen == -1) {
                                                break
                                            }
                                            byteArrayOut.write(buffer, 0, readLen)
                                        }
                                        // Entries are decoded in archive order, so the images list
                                        // keeps the zip's ordering.
                                        images += store.decodeBitmap(byteArrayOut.toByteArray())
                                        entry = zipIn.nextEntry
                                    }
                                    // The finished state enables the row again, so it can be
                                    // clicked for another download.
                                    shimejiImage.index = position
                                    shimejiImage.name = thumb.name
                                    shimejiImage.enabled = true
                                    shimejiImage.resetLabelResId(R.string.download_finish)
                                    shimejiImage.labelResId = R.string.download_finish
                                    shimejiImage.stopLoading()
                                    // The finished state is posted for the clicked row only;
                                    // the listing is saved under the mascot's id (thumb.index),
                                    // after the post, so observers see completion before the save.
                                    thumbMutable.postValue(shimejiImage)
                                    // saveListing receives the clicked item and every decoded
                                    // bitmap. An exception it throws lands in the catch below.
                                    libraryManager.saveListing(thumb, images)
                                } catch (ex: Exception) {
                                    // Catch to avoid crash
                                    ex.printStackTrace()
                                    // Any failure while reading, unzipping, decoding or saving
                                    // re-enables the item and clears loading instead of crashing.
                                    shimejiImage.enabled = true
                                    shimejiImage.stopLoading()
                                    shimejiImage.resetLabelResId(thumb.labelResId)
                                    thumbMutable.postValue(shimejiImage)
                                    // Only the failure path clears the loading flag; success does
                                    // not post to loadingMutable.
                                    loadingMutable.postValue(false)
                                } finally {
                                    // The file stream is closed here; zipIn wraps memory only
                                    // and is not closed.
                                    input.close()
                                    // Closing a ByteArrayOutputStream has no effect, but it keeps
                                    // the cleanup together in one place.
                                    byteArrayOut.close()
                                }
                            }
                        }
                    }
                }

                override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
                }

                override fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, totalBlocks: Int) {
                }

                override fun onAdded(download: Download) {
                }

                override fun onWaitingNetwork(download: Download) {
                }

                override fun onPaused(download: Download) {
                }

                override fun onResumed(download: Download) {

                }

                override fun onCancelled(download: Download) {
                    // Cancellation also detaches the listener, without changing the row.
                    if (request.id == download.id) fetch?.removeListener(this)
                }

                override fun onRemoved(download: Download) {

                }

                override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
                }
            }, true, true)
        }
    }

    /**
     * Errors from building or enqueuing the request are logged here. The download itself continues
     * asynchronously inside Fetch.
     */
    private fun onItemdownload(position: Int, thumb: ShimejiItem) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    downloadfromstorageDigitalOceanUsingFetchLib(position, thumb)
                } catch (e: Exception) {
                    timber.log.Timber.e(e)
                }
            }
        }
    }

    /**
     * Only Click starts work. Idle is ignored, and any other event is just logged.
     */
    override fun onEvent(event: ShimejiEvent) {
        when (event) {
            is ShimejiEvent.Idle -> {
            }

            is ShimejiEvent.Click -> {
                try {
                    // The position and item travel unchanged to the listener, which writes them
                    // back into the posted ShimejiItem.
                    onItemdownload(event.position, event.thumb)
                } catch (e: Exception) {
                    timber.log.Timber.e(e)
                }
            }

            else -> {
                Timber.d("ningun evento")
            }
        }
    }

    /**
     * These getters hand out the writable LiveData so the listener and its coroutine can post to
     * them from background threads.
     */
    val thumbMutable: MutableLiveData<ShimejiItem> get() = thumbLiveData
    val loadingMutable: MutableLiveData<Boolean> get() = loadingLiveData
    val packsMutable: MutableLiveData<PackData.Packs> get() = packsLiveData

    override fun onCleared() {
        // Closing Fetch here stops its downloads and callbacks once the view model is cleared.
        fetch?.close()
        super.onCleared()
    }
}
