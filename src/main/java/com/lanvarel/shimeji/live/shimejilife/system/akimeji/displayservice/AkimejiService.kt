/*
 * Keeps animated mascot views on screen as overlay windows above other apps and moves them frame
 * by frame. spawnMascots creates one view per active sprite id, stores its layout params under the
 * view's uniqueId and adds it to the window manager. A handler message with what 1 runs
 * updateMascots, which copies each active view's frame size and position into its params and posts
 * itself again. Screen broadcasts, the notification's toggle action and preference changes pause,
 * resume, remove or respawn the views and rewrite the ongoing notification. onCreate must run
 * before onStartCommand, since it sets windowManager, the callback handler and prefs.
 */
package com.lanvarel.shimeji.live.shimejilife.system.akimeji.displayservice

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.view.Gravity
import android.view.WindowManager

import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.config.prefs.PrefKeys
import com.lanvarel.shimeji.live.shimejilife.screen.MascotView
import com.lanvarel.shimeji.live.shimejilife.screen.MascotView.MascotEventsListener
import com.lanvarel.shimeji.live.shimejilife.sprites.SettingsStore
import com.lanvarel.shimeji.live.shimejilife.sprites.SpritesServiceAkimejiT2

import timber.log.Timber
import org.koin.android.ext.android.get

class AkimejiService : Service() {
    lateinit var windowManager: WindowManager
    private var prefs: SharedPreferences? = null
    /**
     * Resolved from Koin on first access, with synchronized initialization.
     */
    private val configHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<SettingsStore>()
    }
    val config: SettingsStore by configHolder
    /**
     * Visibility chosen by the user; only toggleVisibility flips it, and the unlock branch of
     * screenReceiver checks it before resuming any view.
     */
    var isVisible = true
        private set
    /**
     * Each view added here has a matching entry in layoutParamsById under uniqueId.toInt();
     * removeAllMascots clears both together.
     */
    val mascotViews = ArrayList<MascotView>(12)
    private val layoutParamsById = HashMap<Int, WindowManager.LayoutParams>(12)
    /**
     * The order of checks matters: screen off always pauses the views, any other broadcast while
     * the keyguard is locked only switches the notification to its lockscreen text, and user
     * present while unlocked resumes the views only if isVisible.
     */
    private val screenReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val km = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            val action = intent.action
            if (Intent.ACTION_SCREEN_OFF == action) {
                hideMascots()
            } else if (km.isKeyguardLocked) {
                updateForeground(true, true) //  Change of text for lockscreen
            } else if (Intent.ACTION_USER_PRESENT == action) {
                if (isVisible) {
                    updateForeground(true, false)
                    showAllMascots()
                } else {
                    updateForeground(false, false)
                }
            }
        }
    }

    private fun createNotificationChannel() {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val name = getString(R.string.channel_name)
        val description = getString(R.string.channel_description)
        val importance = NotificationManager.IMPORTANCE_LOW
        // This channel id must match the one passed to setChannelId in updateForeground.
        val channel = NotificationChannel("akimeji_channel2", name, importance)
        channel.description = description
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Placeholder with no callback; onCreate replaces it with a handler that routes messages to
     * updateMascots.
     */
    private var handler = Handler()
    private var prefsListener: PreferenceListener? = null

    /**
     * Returns false for any what other than 1, so the handler falls back to its default handling
     * for those messages.
     */
    private fun updateMascots(msg: Message): Boolean {
        if (msg.what != 1) {
            return false
        }

        // showMascot, spawnMascots and toggleVisibility post what 1 without checking for a pending
        // one, so clearing the queue here keeps a single 16 ms chain running.
        handler.removeMessages(1)

        for (mascot in mascotViews) {
            // Views that removeMascot took out of the window have isHidden set; they are attached
            // again here once they report active.
            if (mascot.isHidden && mascot.isActive) {
                windowManager.addView(mascot, layoutParamsById[mascot.uniqueId.toInt()])
                mascot.isHidden = false
            }
            if (mascot.isActive) {
                val layoutParams = layoutParamsById[mascot.uniqueId.toInt()]
                    ?: continue
                // A view with no frame height yet is skipped for this frame, and its params stay
                // unchanged.
                val mascotHeight = mascot.frameHeight ?: continue
                layoutParams.height = mascotHeight
                layoutParams.width = mascot.frameWidth
                // The view keeps its own logical position, and the window follows it; with
                // top-left gravity, x and y are offsets from that corner.
                layoutParams.x = mascot.getX().toInt()
                layoutParams.y = mascot.getY().toInt()
                windowManager.updateViewLayout(mascot, layoutParams)
            }
        }

        // Schedule the next frame update
        handler.sendEmptyMessageDelayed(1, 16L)
        // A 16 ms delay gives about 62 frames per second, since 1000 / 16 = 62.5.
        return true
    }

    /**
     * Restarts the frame loop; if the view is hidden but active, updateMascots attaches it again
     * on the next frame.
     */
    fun showMascot(mascotView: MascotView) {
        handler.sendEmptyMessage(1)
        mascotView.resume()
    }

    /**
     * A failure at any step is only logged, so views added before it stay attached, and the frame
     * loop is not started by this call.
     */
    fun spawnMascots() {
        try {
            val activeShimejis = config.getActiveShimejiIds()
            // The sprite cache is refreshed with the full id list before the per-id scaling and
            // the getSprites lookups below.
            SpritesServiceAkimejiT2.getOrCreateInstance().refresh(activeShimejis)

            for (spriteId in activeShimejis) {

                // Entries of -1 in the active list create no view.
                if (spriteId != -1) {
                    SpritesServiceAkimejiT2.getOrCreateInstance().applySizeMultiplier(config.getScaleFactor(this), spriteId)
                    // From API 26, app overlays must use TYPE_APPLICATION_OVERLAY.
                    // FLAG_NOT_FOCUSABLE keeps key input with the app underneath, and
                    // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen edges.
                    val params = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        WindowManager.LayoutParams(
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                    or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT
                        )
                    } else {
                        WindowManager.LayoutParams(
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.TYPE_PHONE,
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                    or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            PixelFormat.TRANSLUCENT
                        )
                    }
                    params.gravity = Gravity.START or Gravity.TOP
                    val mascotView = MascotView(this@AkimejiService, spriteId,
                        SpritesServiceAkimejiT2.getOrCreateInstance().getSprites(spriteId), config.getSpeed(this))
                    // The view's own show and remove requests are routed back to this service.
                    mascotView.setMascotEventsListener(object : MascotEventsListener {
                        override fun onShowRequested() {
                            showMascot(mascotView)
                        }

                        override fun onRemoveRequested() {
                            this@AkimejiService.removeMascot(mascotView)
                        }
                    })
                    mascotViews.add(mascotView)
                    params.width = mascotView.frameWidth
                    val h = mascotView.frameHeight
                    if(h != null) {
                        params.height = h
                    }
                    // Params are stored before addView, so updateMascots can find them under the
                    // same key.
                    layoutParamsById[mascotView.uniqueId.toInt()] = params

                    windowManager.addView(mascotView, params)

                }
            }
            // A single kick after all views are added starts the frame loop.
            handler.sendEmptyMessage(1)
        } catch (ex: Throwable) {
            Timber.e(ex, "spawnMascots failed")
        }
    }

    /**
     * Stops the frame loop and pauses the views, but leaves their windows attached.
     */
    fun hideMascots() {
        handler.removeMessages(1)

        for (mascot in mascotViews) {
            if (mascot.isHidden) {
                continue
            } // Don't try to hide a mascot already hidden
            mascot.pause()
        }
    }

    /**
     * Views removed by removeMascot stay out of the window here; only showMascot and the frame
     * loop bring them back.
     */
    fun showAllMascots() {
        handler.removeMessages(1)

        for (mascot in mascotViews) {
            if (mascot.isHidden) {
                continue
            } // Don't try to show a hidden mascot
            mascot.resume()
        }

        handler.sendEmptyMessage(1)
    }

    /**
     * The isShown guard makes a repeated call, or a null, a no-op; setting isHidden lets
     * updateMascots re-attach the view later.
     */
    fun removeMascot(mascotView: MascotView?) {
        if (mascotView != null && mascotView.isShown) {
            mascotView.pause()
            mascotView.isHidden = true

            windowManager.removeViewImmediate(mascotView)
        }
    }

    /**
     * Drops every view and its params, so a later spawnMascots builds fresh ones.
     */
    fun removeAllMascots() {
        handler.removeMessages(1)

        for (mascot in mascotViews) {
            if (mascot.isShown) {
                mascot.pause()
                windowManager.removeViewImmediate(mascot)
            }
        }

        Timber.d("removeMascotViews")
        mascotViews.clear()
        layoutParamsById.clear()
    }

    /**
     * Does nothing while the feature is disabled. start true promotes the service with
     * startForeground; false only replaces notification 100. The text is chosen from start and
     * islockscreen: visible lockscreen, visible unlocked, or hidden.
     */
    fun updateForeground(start: Boolean, islockscreen: Boolean = false) {
        if (config.getFeatureEnabledPrefs(this)) {
            val contentTitle: CharSequence
            val contentText: CharSequence
            if (start) {
                contentTitle = if (islockscreen) {
                    getText(R.string.shimeji_notif_visible_lockscreen2)
                } else {
                    getText(R.string.shimeji_notif_visible2)
                }
                contentText = if (islockscreen) {
                    getText(R.string.shimeji_notif_visible_lockscreen_subtitle)
                } else {
                    getText(R.string.shimeji_notif_disable2)
                }
            } else {
                contentTitle = getText(R.string.shimeji_notif_hidden2)
                contentText = getText(R.string.shimeji_notif_enable2)
            }

            // Tapping the notification sends the toggle action back to this service, where
            // onStartCommand calls toggleVisibility.
            val showIntent = PendingIntent.getService(
                this,
                0,
                Intent(this, AkimejiService::class.java)
                    .setAction("com.redmagic.toggle2"),
                PendingIntent.FLAG_IMMUTABLE
            )

            val notifBuilder = Notification.Builder(this)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(R.drawable.ic_lollipop)
                .setPriority(Notification.PRIORITY_LOW)
                .setColor(Color.RED)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_lollipop))
                .setOngoing(true)
                .setContentIntent(showIntent)
            // From API 26, a notification needs a channel; the channel is created on every call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notifBuilder.setChannelId("akimeji_channel2")
                createNotificationChannel()
            }

            val notif = notifBuilder.build()

            if (start) {
                // Both branches use id 100, so notify replaces the notification shown by
                // startForeground.
                startForeground(100, notif)
            } else {
                val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                nm.notify(100, notif)
            }
        }
    }

    /**
     * Hiding resets each view and removes its window; showing calls showMascot on each view, and
     * the frame loop re-attaches the active ones.
     */
    fun toggleVisibility() {
        isVisible = !isVisible

        updateForeground(isVisible, false)

        for (mascotView in mascotViews) {
            if (isVisible) {
                showMascot(mascotView)
            } else {
                mascotView.reset()
                removeMascot(mascotView)
            }
        }

        if (isVisible) {
            handler.sendEmptyMessage(1)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        @Suppress("UNUSED_VARIABLE")
        val orientation = newConfig.orientation
    }

    override fun onCreate() {
        super.onCreate()

        try {
            Timber.d("AkimejiServiceT2 onCreate")

            windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

            // Messages posted from here on reach updateMascots.
            handler = Handler(Handler.Callback { this.updateMascots(it) })

            // MODE_MULTI_PROCESS makes the platform reload the file when it is fetched again.
            prefs = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_MULTI_PROCESS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        prefs?.unregisterOnSharedPreferenceChangeListener(prefsListener)

        // unregisterReceiver throws IllegalArgumentException if the receiver was never registered,
        // as when the service is destroyed before any start command.
        try {
            unregisterReceiver(screenReceiver)
        } catch (e: IllegalArgumentException) {
            Timber.d("Prevented unregister Receiver crash")
        }

        removeAllMascots()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Any start other than the toggle action runs the full setup. This includes the null
        // intent that START_STICKY delivers after the system restarts the service.
        if (intent == null || "com.redmagic.toggle2" != intent.action) {
            updateForeground(isVisible, false)

            spawnMascots()

            // Listen for changes in preferences
            prefsListener = PreferenceListener()
            prefs!!.registerOnSharedPreferenceChangeListener(prefsListener)

            // Listen for screen being turned on and off
            registerReceiver(screenReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF))
            registerReceiver(screenReceiver, IntentFilter(Intent.ACTION_SCREEN_ON))
            registerReceiver(screenReceiver, IntentFilter(Intent.ACTION_USER_PRESENT))

        } else {
            if ("com.redmagic.toggle2" == intent.action) {
                toggleVisibility()
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    /* Listen for certain preferences to change without doing a full restart */
    private inner class PreferenceListener : SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * Visible views are respawned when the active ids or the scale change. A speed change is
         * applied to the existing views in place. Turning the feature on rewrites the
         * notification, and turning it off makes the views visible before removing the
         * notification with stopForeground. An animation change resets and resumes each view, but
         * only while visible. Other keys are ignored.
         */
        @Suppress("RemoveRedundantQualifierName")
        override fun onSharedPreferenceChanged(
            prefs: SharedPreferences,
            key: String?
        ) {
            if (isVisible && (key == PrefKeys.KEY_ACTIVE_SHIMEJIS || key == PrefKeys.KEY_SCALE)) {
                removeAllMascots()
                spawnMascots() // Re-generate images
            } else if (key == PrefKeys.KEY_SPEED) {
                // The views keep their windows here; only their speed multiplier changes.
                val newSpeed = config.getSpeed(this@AkimejiService.baseContext)
                for (mascotView in mascotViews) {
                    mascotView.speedMultiplier = newSpeed
                }
            } else if (key == PrefKeys.KEY_ENABLED) {
                val enabled = config.getFeatureEnabledPrefs(this@AkimejiService.baseContext)
                if (enabled) {
                    updateForeground(isVisible, false) //  Change notification to ON
                } else {
                    if (!isVisible) {
                        toggleVisibility() // Makes mascot visible for using startForeground()
                    }
                    stopForeground(true)
                }
            } else if (key == PrefKeys.KEY_ANIMATION) {
                for (mascotView in mascotViews) {
                    if (isVisible) {
                        // Reset first, so that resume starts the view's animation again from its
                        // initial state.
                        mascotView.reset()

                        mascotView.resume()
                    }
                }
            }
        }
    }

}
