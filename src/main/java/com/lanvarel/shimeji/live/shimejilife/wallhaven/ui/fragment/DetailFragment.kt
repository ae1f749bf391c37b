package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import android.app.PendingIntent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.Utils
import com.google.common.io.ByteStreams
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkImage
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Func
import f.a.a.MaterialDialog
import f.g.a.PermissionX
import f.g.a.f.ExplainReasonCallback
import f.g.a.f.ForwardToSettingsCallback
import f.g.a.f.RequestCallback
import f.g.a.h.ExplainScope
import f.g.a.h.ForwardScope
import java.io.FileInputStream
import kotlin.jvm.internal.Ref

class DetailFragment : DetailFragmentBase() {

    internal inner class QuickApplyHandler(private val image: BookmarkImage) : (f.a.a.MaterialDialog) -> kotlin.Unit {

        override fun invoke(p1: f.a.a.MaterialDialog) {

            // Quick apply passes enqueueUnique = false; ConfirmApplyHandler passes true.
            callSetWallpaper(this@DetailFragment, image, enqueueUnique = false)

        }

    }

    internal inner class ApplyClickListener(private val image: BookmarkImage) : View.OnClickListener {

        override fun onClick(v: View?) {

            // Fragment.context is null once the fragment is detached; no dialog is shown then.
            val context = this@DetailFragment.context

            if (context != null) {

                val dialog = MaterialDialog(context).apply {
                    title(R.string.areyousurewallpaper)
                    message(R.string.mantenpresionado)
                    cornerRadius(16.0f)
                    positiveButton(R.string.quickapply, click = QuickApplyHandler(image))
                    negativeButton(R.string.cancelar)
                }

                dialog.show()

            }

        }

    }

    internal inner class ConfirmApplyHandler(private val image: BookmarkImage) : (f.a.a.MaterialDialog) -> kotlin.Unit {

        override fun invoke(p1: f.a.a.MaterialDialog) {
            callSetWallpaper(this@DetailFragment, image, enqueueUnique = true)
        }

    }

    /**
     * The per-request success callback of enqueue is not needed; progress and completion arrive
     * through DownloadListener.
     */
    object IgnoringRequestListener : Func<com.tonyodev.fetch2.Request> {

        override fun call(it: com.tonyodev.fetch2.Request) {

        }

    }

    /**
     * Enqueue failures are only logged; no notification or button change follows from them.
     */
    object ErrorLogger : Func<com.tonyodev.fetch2.Error> {

        override fun call(error: com.tonyodev.fetch2.Error) {

            m.a.a.a("$error")

        }

    }

    // Enqueues the wallpaper download and reports its state in a notification.
    internal inner class DownloadEnqueuer(private val fetch: Fetch, private val request: com.tonyodev.fetch2.Request, private val listenerRef: Ref.ObjectRef<FetchListener>, private val file: java.io.File, private val image: BookmarkImage, private val intent: PendingIntent) : () -> kotlin.Unit {

        override fun invoke() {

            // The request is enqueued before the listener is attached.
            fetch.enqueue(request, IgnoringRequestListener, ErrorLogger)

            val downloadListener = DownloadListener()

            // The listener is stored before registration so that the completion handler can reach
            // it through listenerRef later.
            listenerRef.element = downloadListener

            fetch.addListener(downloadListener, true, true)

        }

        internal inner class DownloadListener : FetchListener {

            override fun onStarted(download: Download, list: List<DownloadBlock>, i: Int) {

                try {

                    // getString throws when the fragment is no longer attached; the catch logs
                    // that and the download carries on.
                    binding.downloadButton.text = getString(R.string.downloadstart)

                    // The download id doubles as the notification id, so every later notify for
                    // this download replaces this notification instead of adding another.
                    NotificationUtils.notify(download.id, StartNotificationUpdater(download))
                } catch (e: Exception) {

                    m.a.a.b(e)

                }

            }

            override fun onError(download: Download, error: com.tonyodev.fetch2.Error, throwable: Throwable?) {

                try {

                    NotificationUtils.notify(download.id, ErrorNotificationUpdater(download))

                } catch (e: Exception) {


                    m.a.a.b(e)

                }

            }

            override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {

                // This listener gets events for every download on this Fetch instance, so progress
                // is reported only for the request enqueued here.
                if (request.id == download.id) {

                    m.a.a.a("progreso Wallpaper: ${download.progress} id: ${request.id}")

                    NotificationUtils.notify(download.id, ProgressNotificationUpdater(download))

                    // At 100 the same notification id is posted again with the completion content,
                    // replacing the progress one posted just above.
                    if (download.progress >= 100) {

                        NotificationUtils.notify(download.id, CompleteNotificationUpdater())

                    }

                }

            }

            override fun onWaitingNetwork(download: Download) {

                try {

                    NotificationUtils.notify(download.id, WaitingNotificationUpdater())

                } catch (e: Exception) {

                    m.a.a.b(e)

                }

            }

            override fun onPaused(download: Download) {


            }

            override fun onResumed(download: Download) {


            }

            override fun onCancelled(download: Download) {


            }

            override fun onRemoved(download: Download) {


            }

            // Saves the finished wallpaper; below API 29 the storage permission is requested first.
            override fun onCompleted(download: Download) {

                if (request.id == download.id) {

                    try {

                        val stream = FileInputStream(file)

                        // The whole file is read into memory and decoded before any permission
                        // prompt, so the bitmap stays held by the callback until the user answers.
                        val bitmap = imageStore.decodeBitmap(ByteStreams.toByteArray(stream))

                        // From API 29 scoped storage lets the image be saved without
                        // WRITE_EXTERNAL_STORAGE; older versions need it granted first.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            m.a.a.a("CODE Q API < 29")
                            PermissionX
                                    .init(getLifecycleActivity())
                                    .permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                                    .onExplainRequestReason(RationaleDialogCallback())
                                    .onForwardToSettings(PermissionDeniedCallback())
                                    .request(PermissionResultCallback(bitmap))
                        } else {

                            imageDetailViewModel.saveImage(bitmap, image.imageName)

                        }
                    } catch (e: Exception) {

                        m.a.a.b(e)

                    }

                    // A separate try, so the notification, button text and listener handoff still
                    // run when reading or saving the file failed.
                    try {

                        NotificationUtils.notify(download.id, FinishedNotificationUpdater())

                        binding.downloadButton.text = getString(R.string.downloadcomplete)

                        // listenerRef holds the listener registered in invoke(); it is handed to
                        // fetch.removeListener only after this download's completion work, so the listener
                        // keeps receiving events until then.
                        listenerRef.element?.also { fetch.removeListener(it) }
                    } catch (e: Exception) {

                        m.a.a.b(e)

                    }

                }

            }

            override fun onQueued(download: Download, b: Boolean) {


            }

            override fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, i: Int) {


            }

            override fun onAdded(download: Download) {


            }

            internal inner class PermissionResultCallback(private val bitmap: Bitmap) : RequestCallback {
                override fun onResult(b: Boolean, list: List<String>, list1: List<String>) {

                    // When the request is not granted the decoded bitmap is dropped and nothing is
                    // saved.
                    if (b) {

                        imageDetailViewModel.saveImage(bitmap, image.imageName)

                    }

                }

            }

            internal inner class PermissionDeniedCallback : ForwardToSettingsCallback {
                override fun onForwardToSettings(scope: ForwardScope, list: List<String>) {

                    scope.showForwardToSettingsDialog(list, getString(R.string.youneedpermissions), "OK", getString(R.string.cancelar))

                }

            }

            internal inner class RationaleDialogCallback : ExplainReasonCallback {
                override fun onExplainReason(scope: ExplainScope, list: List<String>) {

                    scope.showRequestReasonDialog(list, getString(R.string.notidenied), "OK", getString(R.string.cancelar))

                }

            }

            internal inner class WaitingNotificationUpdater : Utils.Consumer<NotificationCompat.Builder> {

                override fun accept(builder: NotificationCompat.Builder) {

                    builder.apply {

                        i(-256)
                        w()
                        B(R.drawable.ic_download2)
                        m(getString(R.string.waitingnetwork))

                    }

                }

            }

            internal inner class StartNotificationUpdater(private val download: Download) : Utils.Consumer<NotificationCompat.Builder> {

                override fun accept(builder: NotificationCompat.Builder) {

                    builder.apply {

                        i(-16711936)
                        w()
                        B(R.drawable.ic_download2)
                        m(getString(R.string.downloadstart))
                        E(download.tag)

                    }

                }

            }

            internal inner class ErrorNotificationUpdater(private val download: Download) : Utils.Consumer<NotificationCompat.Builder> {

                override fun accept(builder: NotificationCompat.Builder) {

                    builder.apply {

                        i(-65536)
                        w()
                        B(R.drawable.ic_download2)
                        m(getString(R.string.download_error))
                        E(download.tag)

                    }

                }

            }

            internal inner class FinishedNotificationUpdater : Utils.Consumer<NotificationCompat.Builder> {

                override fun accept(builder: NotificationCompat.Builder) {

                    builder.apply {

                        B(R.drawable.ic_download2)
                        E(getString(R.string.downloadcomplete))
                        w()
                        k(intent)

                    }

                }

            }

            internal inner class CompleteNotificationUpdater : Utils.Consumer<NotificationCompat.Builder> {

                override fun accept(builder: NotificationCompat.Builder) {

                    builder.apply {

                        B(R.drawable.ic_download2)
                        E(getString(R.string.downloadcomplete))
                        w()
                        k(intent)

                    }

                }

            }

            internal inner class ProgressNotificationUpdater(private val download: Download) : Utils.Consumer<NotificationCompat.Builder> {

                override fun accept(builder: NotificationCompat.Builder) {

                    // Color.rgb yields a fully opaque colour.
                    val color = Color.rgb(1, 135, 95)

                    builder.apply {

                        i(color)
                        w()
                        B(R.drawable.ic_download2)
                        m("${getString(R.string.downloadreport)}: ${download.progress} %")
                        E(getText(R.string.downloading2))
                        // Max is 100 and the bar is determinate, so the value reads as a
                        // percentage; 42 fills 42% of the bar and the text above shows "…: 42 %".
                        setProgress(100, download.progress, false)

                    }

                }

            }

        }

    }

}
