/*
 * Runs as a WorkManager job that, when Behavior.isVerbose() is true, picks a color and a page
 * bound from the hour of day, queries the Wallhaven search API and sets a returned image as the
 * wallpaper. doWork chooses the arguments and maps the Boolean from fetchAndSetWallpaper to
 * Result.retry or Result.success. fetchAndSetWallpaper reads the wallpaper preferences, makes one
 * or two blocking search calls, picks image paths and passes them to Glide targets that crop and
 * apply the bitmap on IO coroutines. A shared Ref.BooleanRef collects failures from the responses,
 * the Glide failure callbacks and a final blocking reload.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.network.RetrofitFactory
import com.lanvarel.shimeji.live.shimejilife.wallhaven.api.WallhavenApi
import com.lanvarel.shimeji.live.shimejilife.wallhaven.models.MainResponse
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response
import timber.log.Timber

/**
 * Implements KoinComponent so that the RetrofitFactory can be injected into a class that
 * WorkManager builds itself.
 */
class ChangeWallpaperAuto(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams), KoinComponent {
    /**
     * Resolved lazily from Koin on first use, which happens inside fetchAndSetWallpaper.
     */
    private val retrofitBuilder: RetrofitFactory by inject()

    /**
     * Runs on WorkManager's background thread, so the blocking execute() and submit().get() calls
     * in fetchAndSetWallpaper are allowed here.
     */
    override fun doWork(): Result {
        try {
            Timber.d("dowork Animation.paidEnabled: ${Behavior.isVerbose()}")
            // Each branch evaluates to the Boolean returned by fetchAndSetWallpaper, and exactly
            // one call is made per run. When isVerbose() is false, nothing is fetched and the work
            // succeeds.
            val needtoretry = if (Behavior.isVerbose()) {
                val c = Calendar.getInstance()
                val timeofhour = c.get(Calendar.HOUR_OF_DAY)
                Timber.d("currentTime: $timeofhour")
                // Hours split into 0..7, 8..12, 13..16 and 17..23, with hours 19 and later
                // narrowed again inside the last range.
                when {
                    timeofhour <= 12 -> {
                        //AM
                        when {
                            // An hour from 0 to 7 draws one of eight outcomes; outcomes 1 and else
                            // pass the same arguments, so that pair is chosen 2 times in 8.
                            timeofhour <= 7 -> {
                                when ((1..8).random()) {
                                    1 -> fetchAndSetWallpaper(
                                        "000000",
                                        340
                                    )//all black pictures
                                    2 -> fetchAndSetWallpaper(
                                        "990000",
                                        10
                                    )//all red pictures
                                    3 -> fetchAndSetWallpaper(
                                        "0066cc",
                                        21
                                    )//all blue pictures
                                    4 -> fetchAndSetWallpaper(
                                        "424153",
                                        470
                                    )//all dark blue pictures
                                    5 -> fetchAndSetWallpaper(
                                        "999999",
                                        400
                                    )//all gray color pictures
                                    6 -> fetchAndSetWallpaper(
                                        "abbcda",
                                        120
                                    )//baby blue pictures
                                    7 -> fetchAndSetWallpaper(
                                        "663399",
                                        83
                                    )//all Purple color pictures
                                    else -> fetchAndSetWallpaper(
                                        "000000",
                                        340
                                    )//all black pictures

                                }
                            }
                            // Covers hours 8 through 12, because the enclosing branch already
                            // limits the hour to 12 or less.
                            timeofhour >= 8 -> {
                                // "993399" is searched on outcomes 1, 3 and else, so 3 times in 6.
                                // The else case uses the same page bound of 16.
                                when ((1..6).random()) {
                                    1 -> fetchAndSetWallpaper(
                                        "993399",
                                        16
                                    )//purple color pictures
                                    2 -> fetchAndSetWallpaper(
                                        "77cc33",
                                        6
                                    )//green-yellow pictures
                                    3 -> fetchAndSetWallpaper(
                                        "993399",
                                        16
                                    )//purple color pictures
                                    4 -> fetchAndSetWallpaper(
                                        "669900",
                                        2
                                    )//green-yellow pictures2
                                    5 -> fetchAndSetWallpaper(
                                        "ffffff",
                                        150
                                    )//all white pictures
                                    else -> fetchAndSetWallpaper(
                                        "993399",
                                        16
                                    )//purple color pictures
                                }

                            }
                            else -> {
                                fetchAndSetWallpaper("0066cc", 21)//all blue pictures
                                false
                            }
                        }
                    }
                    // Every hour from 13 to 23 lands here, since the first branch took 0 through
                    // 12.
                    timeofhour >= 13 -> {
                        //PM
                        when {
                            // For hours 13 to 16, each of the three calls is equally likely.
                            timeofhour <= 16 -> {
                                when ((1..3).random()) {
                                    1 -> fetchAndSetWallpaper(
                                        "996633",
                                        220
                                    )//all brown pictures
                                    2 -> fetchAndSetWallpaper(
                                        "cccc33",
                                        10
                                    )//yellow pictures
                                    else -> fetchAndSetWallpaper("ff6600", 2)//orange pictures
                                }
                            }
                            // The coin for outcomes 1, 2 and else is still thrown at hour 19 and
                            // later, but all three then pass the same arguments; only hours 17 and
                            // 18 get three different ones.
                            timeofhour >= 17 -> {
                                when ((1..3).random()) {
                                    1 -> if (timeofhour >= 19) {
                                        fetchAndSetWallpaper(
                                            "000000",
                                            340
                                        )//all black pictures
                                    } else {
                                        fetchAndSetWallpaper("0099cc", 21)//all blue pictures
                                    }
                                    2 -> if (timeofhour >= 19) {
                                        fetchAndSetWallpaper(
                                            "000000",
                                            340
                                        )//all black pictures
                                    } else {
                                        fetchAndSetWallpaper(
                                            "663300",
                                            120
                                        )//all Brown color pictures
                                    }
                                    else -> if (timeofhour >= 19) {
                                        fetchAndSetWallpaper(
                                            "000000",
                                            340
                                        )//all black pictures
                                    } else {
                                        fetchAndSetWallpaper("ff9900", 2)//all orange pictures
                                    }
                                }
                            }
                            else -> {
                                fetchAndSetWallpaper(
                                    "663399",
                                    2641
                                )//all Purple color pictures
                            }
                        }
                    }
                    else -> false
                }.also { Timber.d("dowork") }
            } else {
                false
            }
            // Result.retry asks WorkManager to run the work again under its backoff policy; a
            // false flag ends the run as a success.
            return if (needtoretry) {
                Timber.d("retry")
                Result.retry()
            } else {
                Result.success()
            }
        } catch (ex: Exception) {
            // Any exception thrown by the fetch is logged here, for example an IOException from
            // execute() or the NullPointerException from a null search call. Control then falls
            // through to success, so these cases never cause a retry.
            Timber.e(ex)
        }
        return Result.success()
    }

    /**
     * Returns true, which makes doWork retry, when isSuccessful is false on either response. Otherwise it
     * returns needtoretry.element as it stands when this method reaches its end. The second
     * argument is the upper bound for the random page: 340 means a page in 1..340.
     */
    private fun fetchAndSetWallpaper(Color: String, Pagecount: Int): Boolean {
        // Reads the preferences on every call, so a change in settings takes effect on the next
        // run without restarting the worker.
        val defaultSharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(applicationContext)
        val changelockscreen =
            defaultSharedPreferences.getBoolean("wallpaperLockScreen", false)
        val changelockandbackground =
            defaultSharedPreferences.getBoolean("wallpaperBackgroundAndLockScreen", false)
        val changelockandbackgrounddiff =
            defaultSharedPreferences.getBoolean("wallpaperBackgroundAndLockScreenDiffer", false)
        // Cropping defaults to true, while the lock-screen, both-screens, differ and notification
        // flags default to false.
        val cropwallpaper =
            defaultSharedPreferences.getBoolean("cropwallpaper", true)
        val launchNotification =
            defaultSharedPreferences.getBoolean("launchnotification", false)
        Timber.d("wallpaperBackgroundAndLockScreenDiffer: $changelockandbackgrounddiff")

        // Builder callback for a progress notification with a fixed id of 99. The Glide callbacks
        // cancel it under the same id.
        val notificationBuilderAction = object : Utils.Consumer<NotificationCompat.Builder> {
            override fun accept(builder: NotificationCompat.Builder) {
                builder.setSmallIcon(R.drawable.ic_download2)
                builder.setOnlyAlertOnce(true)
                builder.setContentText("Trying to change wallpaper")
            }
        }
        // The notification is posted only when launchnotification is set, and each cancel(99) call
        // below checks the same flag.
        if (launchNotification) {
            NotificationUtils.notify(99, notificationBuilderAction)
        }
        // A mutable box, so the Glide callbacks created below can set the same flag that this
        // method returns.
        val needtoretry = Ref.BooleanRef()
        needtoretry.element = false
        // Holds the two range strings. Each search call picks index 0 or 1 at random, so each
        // value is used half the time no matter how the shuffle ordered them.
        val listOfRange = ArrayList<String>()
        listOfRange.add(0, "6M")
        listOfRange.add(1, "1y")
        Collections.shuffle(listOfRange)
        Timber.d("wallpaperLockScreen: $changelockscreen")
        Timber.d("changelockandbackground: $changelockandbackground")
        // The server URL can be overridden through the shimeji.server.wallhaven system property,
        // and the Wallhaven host is the default.
        val danbooruWallHavenApis = retrofitBuilder.createRetrofit(System.getProperty("shimeji.server.wallhaven", "https://wallhaven.cc/"))
            .create(WallhavenApi::class.java)
        // A synchronous Retrofit call that blocks this worker thread. The page is drawn from
        // 1..Pagecount, so a bound of 2 gives page 1 or 2.
        val response = danbooruWallHavenApis
            .search(
                "-flag -microsoft -win10 -logo -simple -background -Nintendo -quote",
                "110",
                "toplist",
                "desc",
                listOfRange.get((0..1).random()),
                100,
                Color,
                (1..Pagecount).random()
            )!!
            .execute()
        // Stays null unless the differ preference is set, and only then does a second image for
        // the lock screen get fetched.
        var response2: Response<MainResponse?>? = null
        // This second request draws its range and page independently of the first, so it usually
        // returns a different result set.
        if (changelockandbackgrounddiff) {
            response2 = retrofitBuilder.createRetrofit(System.getProperty("shimeji.server.wallhaven", "https://wallhaven.cc/"))
                .create(WallhavenApi::class.java)
                .search(
                    "-flag -microsoft -win10 -logo -simple -background -Nintendo -quote",
                    "110",
                    "toplist",
                    "desc",
                    listOfRange.get((0..1).random()),
                    100,
                    Color,
                    (1..Pagecount).random()
                )!!
                .execute()
        }
        // An HTTP error from either response returns true right away, before any image is loaded.
        // Note that execute() throwing does not land here but propagates to doWork instead.
        if (!response.isSuccessful) {
            needtoretry.element = true
            return true
        }
        // Checked only when the differ mode made a second request, so response2 is otherwise null
        // and skipped.
        if (changelockandbackgrounddiff && response2 != null) {
            if (!response2.isSuccessful) {
                needtoretry.element = true
                return true
            }
        }
        // Tries a random index from 1 to 20. Example: with 10 results and a draw of 15, get throws
        // IndexOutOfBoundsException, and the catch then retries with index 1 or 2.
        val firstImage: String = try {
            response.body()?.data?.get((1..20).random())?.path
                ?: throw NullPointerException()
        } catch (ex: Exception) {
            // A null body or null data falls through to the fixed fallback URL. If the list has
            // two or fewer entries, this get can throw as well, and that exception escapes to
            // doWork.
            response.body()?.data?.get((1..2).random())?.path
                ?: "https://w.wallhaven.cc/full/6o/wallhaven-6ok6yx.jpg"
        }
        Timber.d("firstImage: ${response.body()?.data?.getOrNull((1..20).random())?.path}")
        // When response2 is null, the safe call yields null and the throw sends control into the
        // catch, so secondImage ends up as its fallback URL. It is only loaded when the differ
        // mode is set.
        val secondImage: String = try {
            response2?.body()?.data?.get((1..20).random())?.path
                ?: throw NullPointerException()
        } catch (ex: Exception) {
            response2?.body()?.data?.get((1..2).random())?.path
                ?: "https://w.wallhaven.cc/full/6o/wallhaven-6ojqr6.jpg"
        }
        Timber.d("secondImage: ${response2?.body()?.data?.getOrNull((1..20).random())?.path}")
        // Starts an asynchronous Glide load, whose callbacks arrive later on the main thread while
        // this method keeps running.
        val builder = Glide.with(applicationContext).asBitmap().load(firstImage)
        builder.into(
            WallpaperBitmapTarget(
                cropwallpaper,
                changelockandbackground,
                changelockandbackgrounddiff,
                changelockscreen,
                launchNotification,
                needtoretry
            )
        )
        if (changelockandbackgrounddiff) {
            // The second image only goes to the lock screen
            val builderSecond = Glide.with(applicationContext).asBitmap().load(secondImage)
            // Callbacks for the second image, which is applied only with FLAG_LOCK and so always
            // goes to the lock screen.
            builderSecond.into(object : CustomTarget<Bitmap>() {
                // Marks a retry and clears the notification. Whether this runs before the method
                // returns depends on the timing of Glide's callback.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    if (launchNotification) {
                        NotificationUtils.cancel(99)
                    }
                    needtoretry.element = true
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    if (launchNotification) {
                        NotificationUtils.cancel(99)
                    }
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The crop runs on an IO coroutine so the main-thread callback does not do the
                    // bitmap copy.
                    CoroutineScope(Dispatchers.IO).launch {
                        val resizedBitmap: Bitmap = if (cropwallpaper) {
                            // Takes a centered square whose side is the shorter dimension.
                            // Example: a 1920x1080 image gives x = 960 - 540 = 420, so the result
                            // is the 1080x1080 region that starts at x 420.
                            if (resource.width >= resource.height) {
                                Bitmap.createBitmap(
                                    resource,
                                    resource.width / 2 - resource.height / 2,
                                    0,
                                    resource.height,
                                    resource.height
                                )

                            } else {
                                Bitmap.createBitmap(
                                    resource,
                                    0,
                                    resource.height / 2 - resource.width / 2,
                                    resource.width,
                                    resource.width
                                )
                            }
                        } else {
                            resource
                        }
                        // Goes back to Main only to get the WallpaperManager, and each setBitmap
                        // call is then launched on IO again.
                        withContext(Dispatchers.Main) {
                            try {
                                val wallpaperManager =
                                    WallpaperManager.getInstance(applicationContext)
                                // The lock flag requires API 24 (N). On older versions the
                                // uncropped resource is passed to the single-argument setBitmap.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    try {
                                        CoroutineScope(Dispatchers.IO).launch {
                                            runCatching {
                                                // A null crop hint uses the whole bitmap and true
                                                // allows backup. runCatching drops any exception, so
                                                // a failure here never reaches needtoretry.
                                                wallpaperManager.setBitmap(
                                                    resizedBitmap,
                                                    null,
                                                    true,
                                                    WallpaperManager.FLAG_LOCK
                                                )
                                            }
                                        }
                                    } catch (ex: Exception) {
                                        Timber.e(ex)
                                    }
                                } else {
                                    try {
                                        CoroutineScope(Dispatchers.IO).launch {
                                            runCatching {
                                                wallpaperManager.setBitmap(resource)
                                            }
                                        }
                                    } catch (ex: Exception) {
                                        Timber.e(ex)
                                    }
                                }
                            } catch (ex: Exception) {
                                Timber.e(ex)
                            }
                        }
                    }
                    // This runs as soon as the coroutine is launched, not when the wallpaper has
                    // been set, so the notification can disappear before the change is done.
                    if (launchNotification) {
                        NotificationUtils.cancel(99)
                    }
                }
            })
        }
        // Loads the same URL again with a blocking submit().get(). This sets the retry flag from a
        // synchronous result that does not depend on when the asynchronous callbacks arrive; Glide
        // may serve it from cache.
        if (runCatching { Glide.with(applicationContext).asBitmap().load(firstImage).submit().get() }.isFailure) {
            needtoretry.element = true
        }
        // The same blocking check is done for the lock-screen image, but only in differ mode.
        if (changelockandbackgrounddiff && runCatching { Glide.with(applicationContext).asBitmap().load(secondImage).submit().get() }.isFailure) {
            needtoretry.element = true
        }
        // Reflects the response checks, the blocking reloads and any onLoadFailed that had already
        // run by this point.
        return needtoretry.element
    }

    // Sets the loaded image as home and/or lock screen wallpaper, depending on the preferences
    inner class WallpaperBitmapTarget
        (
        private val cropwallpaper: Boolean,
        private val changelockandbackground: Boolean,
        private val changelockandbackgrounddiff: Boolean,
        private val changelockscreen: Boolean,
        private val launchNotification: Boolean,
        private val needtoretry: Ref.BooleanRef
    ) : CustomTarget<Bitmap>() {
        // Marks a retry and clears the notification, since no bitmap will arrive for this load.
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            if (launchNotification) {
                NotificationUtils.cancel(99)
            }
            needtoretry.element = true
        }

        // Called when Glide releases the target. It only cancels the notification and holds no
        // bitmap to free.
        override fun onLoadCleared(placeholder: Drawable?) {
            if (launchNotification) {
                NotificationUtils.cancel(99)
            }
        }

        // Called on the main thread with the decoded bitmap. The crop and the setBitmap calls are
        // handed off to coroutines so this callback returns right away.
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Each CoroutineScope here is created ad hoc and not tied to the worker, so it keeps
            // running after doWork has returned.
            CoroutineScope(Dispatchers.IO).launch {
                // Optionally crop to a centered square
                val resizedBitmap: Bitmap = if (cropwallpaper) {
                    if (resource.width >= resource.height) {
                        Bitmap.createBitmap(
                            resource,
                            resource.width / 2 - resource.height / 2,
                            0,
                            resource.height,
                            resource.height
                        )

                    } else {
                        Bitmap.createBitmap(
                            resource,
                            0,
                            resource.height / 2 - resource.width / 2,
                            resource.width,
                            resource.width
                        )
                    }
                } else {
                    resource
                }
                // Switches to Main to get the WallpaperManager, then launches each setBitmap on
                // IO. The surrounding try only catches errors in launching, because runCatching
                // absorbs failures inside the coroutine.
                withContext(Dispatchers.Main) {
                    try {
                        val wallpaperManager =
                            WallpaperManager.getInstance(applicationContext)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // Exactly one branch runs. Both-screens without differ sets home then
                            // lock; lock-only without differ sets lock; every other case sets home
                            // only, including differ mode, where the second target handles the
                            // lock screen.
                            if (changelockandbackground && !changelockandbackgrounddiff) {
                                try {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        runCatching {
                                            wallpaperManager.setBitmap(
                                                resizedBitmap,
                                                null,
                                                true,
                                                WallpaperManager.FLAG_SYSTEM
                                            )
                                            wallpaperManager.setBitmap(
                                                resizedBitmap,
                                                null,
                                                true,
                                                WallpaperManager.FLAG_LOCK
                                            )
                                        }
                                    }
                                } catch (ex: Exception) {
                                    Timber.e(ex)
                                }
                            } else if (changelockscreen && !changelockandbackgrounddiff) {
                                try {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        runCatching {
                                            wallpaperManager.setBitmap(
                                                resizedBitmap,
                                                null,
                                                true,
                                                WallpaperManager.FLAG_LOCK
                                            )
                                        }
                                    }
                                } catch (ex: Exception) {
                                    Timber.e(ex)
                                }
                            } else {
                                try {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        runCatching {
                                            wallpaperManager.setBitmap(
                                                resizedBitmap,
                                                null,
                                                true,
                                                WallpaperManager.FLAG_SYSTEM
                                            )
                                        }
                                    }
                                } catch (ex: Exception) {
                                    Timber.e(ex)
                                }
                            }
                        } else {
                            // Before N there are no screen flags, so the uncropped resource
                            // becomes the wallpaper whatever the preferences say.
                            try {
                                CoroutineScope(Dispatchers.IO).launch {
                                    runCatching {
                                        wallpaperManager.setBitmap(resource)
                                    }
                                }
                            } catch (ex: Exception) {
                                Timber.e(ex)
                            }

                        }
                    } catch (ex: Exception) {
                        Timber.e(ex)
                    }
                }
            }
            // Cancelled right after launching, matching the second target, so it does not wait for
            // the wallpaper to be applied.
            if (launchNotification) {
                NotificationUtils.cancel(99)
            }
        }
    }
}
