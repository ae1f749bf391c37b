/*
 * Runs the T1 mascots as overlay windows. onStartCommand either handles the toggle action or, on
 * the first start, posts the notification, spawns the views and registers the settings listener
 * and screen receiver. spawnMascots builds one view per active id and stores its window params
 * under the view's uniqueId. The handler loop reads mascotViews and layoutParamsById on every pass
 * to move each window. The loop stops when message 1 is removed and restarts when it is sent
 * again. windowManager must be set in onCreate before any spawn, and params must be stored before
 * the loop looks them up.
 */
package com.lanvarel.shimeji.live.shimejilife.system.shimeji.displayservice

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
import com.lanvarel.shimeji.live.shimejilife.cache.ShimejiImageStore
import com.lanvarel.shimeji.live.shimejilife.cache.SpritesRepository
import com.lanvarel.shimeji.live.shimejilife.cache2.MascotView
import com.lanvarel.shimeji.live.shimejilife.screen.MascotView.MascotEventsListener
import com.lanvarel.shimeji.live.shimejilife.config.preferences.AppConstants
import com.lanvarel.shimeji.live.shimejilife.config.prefs.PrefKeys
import org.koin.android.ext.android.get

/**
 * The T1 overlay service, AkimejiService's twin: one overlay window per active T1 mascot
 * (cache2.MascotView driving a ShimejiSprite), a frame loop that copies each mascot's place into
 * its window every 16 ms, notification 100 whose tap ("com.redmagic.toggle") hides or shows them,
 * pause on screen off and resume on unlock, and settings picked up live.
 */
class ShimejiService : Service() {
    lateinit var windowManager: WindowManager
    private lateinit var prefs: SharedPreferences
    /**
     * Resolved through Koin on first use, not when the service is built.
     */
    private val config: ShimejiImageStore by lazy { get<ShimejiImageStore>() }
    /**
     * The handler uses the looper of the thread that creates the service. Every message goes to
     * updateMascots.
     */
    private val handler = Handler { updateMascots(it) }
    private val prefsListener = PreferenceListener()
    /**
     * The user's choice from the notification tap; only toggleVisibility changes it.
     */
    var isVisible = true
        private set
    val mascotViews = ArrayList<MascotView>(12)
    private val layoutParamsById = HashMap<Int, WindowManager.LayoutParams>(12)

    /**
     * Screen-off is checked first, so it pauses the mascots whether or not the keyguard is up.
     * While the keyguard is locked, screen-on and user-present only switch the notification to its
     * lockscreen text. Only an unlocked user-present brings the mascots back.
     */
    private val screenReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val km = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            if (Intent.ACTION_SCREEN_OFF == intent.action) {
                hideMascots()
            } else if (km.isKeyguardLocked) {
                updateForeground(true, true)
            } else if (Intent.ACTION_USER_PRESENT == intent.action) {
                updateForeground(isVisible, false)
                // Resumes only if the user has not hidden them with the toggle.
                if (isVisible) showAllMascots()
            }
        }
    }

    private fun updateMascots(msg: Message): Boolean {
        if (msg.what != 1) return false
        // Drops queued copies of message 1. showMascot sends one per view, and without this
        // several loops would run side by side.
        handler.removeMessages(1)
        for (mascot in mascotViews) {
            val params = layoutParamsById[mascot.uniqueId] ?: continue
            // A view taken off by removeMascot is marked hidden. Once resume has made it active
            // again, its window is re-added here with its stored params.
            if (mascot.isHidden && mascot.isActive) {
                windowManager.addView(mascot, params)
                mascot.isHidden = false
            }
            if (mascot.isActive) {
                params.width = mascot.frameWidth
                // With no current frame, the view keeps its old window and the loop moves on to
                // the next view.
                params.height = mascot.frameHeight ?: continue
                // x and y come from the mascot's own screen position. With START|TOP gravity they
                // are offsets from the top-left corner.
                params.x = mascot.x.toInt()
                params.y = mascot.y.toInt()
                windowManager.updateViewLayout(mascot, params)
            }
        }
        // Reposts itself about 60 times a second until hideMascots or removeAllMascots removes
        // message 1.
        handler.sendEmptyMessageDelayed(1, 16L)
        return true
    }

    fun spawnMascots() {
        try {
            val ids = config.getActiveIds()
            val sprites = SpritesRepository.getOrCreateInstance()
            // Refreshed for the whole id list before getSprites is called for each id.
            sprites.refreshSprites(ids)
            for (id in ids) {
                // An id of -1 gets no view.
                if (id == -1) continue
                sprites.setSizeMultiplier(config.getSize(this), id)
                // WRAP_CONTENT is replaced by the frame size below. NO_LIMITS lets the window go
                // past the screen edges, and NOT_FOCUSABLE leaves key input to the app underneath.
                // TRANSLUCENT keeps the sprite's transparent pixels see-through.
                val params = WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
                )
                params.gravity = Gravity.START or Gravity.TOP
                // The mascot's own flags stay off, so only the premium flag widens its behaviours.
                val mascotView = MascotView(this, id, false, false, sprites.getSprites(id), config.getSpeed(this))
                mascotView.setMascotEventsListener(object : MascotEventsListener {
                    override fun onShowRequested() = showMascot(mascotView)
                    override fun onRemoveRequested() = removeMascot(mascotView)
                })
                mascotViews.add(mascotView)
                params.width = mascotView.frameWidth
                // With no frame yet, the height stays WRAP_CONTENT until the loop sets it.
                mascotView.frameHeight?.let { params.height = it }
                // Stored before addView, so the loop always finds params for a view in the list.
                layoutParamsById[mascotView.uniqueId] = params
                // Attaching calls onAttachedToWindow, which resumes the view and starts its
                // movement.
                windowManager.addView(mascotView, params)
            }
            handler.sendEmptyMessage(1)
        } catch (ex: Throwable) {
            timber.log.Timber.e(ex)
        }
    }

    fun showMascot(mascotView: MascotView) {
        // The loop, not this method, re-adds the window of a view that removeMascot detached.
        handler.sendEmptyMessage(1)
        mascotView.resume()
    }

    /**
     * Stops the loop first, then pauses the shown views. Their windows stay attached but frozen.
     */
    fun hideMascots() {
        handler.removeMessages(1)
        mascotViews.filter { !it.isHidden }.forEach { it.pause() }
    }

    /**
     * Views the toggle removed stay hidden here; only showMascot brings them back.
     */
    fun showAllMascots() {
        mascotViews.filter { !it.isHidden }.forEach { it.resume() }
        handler.sendEmptyMessage(1)
    }

    fun removeMascot(mascotView: MascotView) {
        // isShown is false for a detached view. The check keeps removeViewImmediate from being
        // called on a view the window manager no longer holds.
        if (mascotView.isShown) {
            mascotView.pause()
            mascotView.isHidden = true
            windowManager.removeViewImmediate(mascotView)
        }
    }

    /**
     * Clears both collections so spawnMascots can rebuild them from scratch.
     */
    fun removeAllMascots() {
        handler.removeMessages(1)
        for (mascot in mascotViews) {
            mascot.pause()
            if (mascot.isShown) windowManager.removeViewImmediate(mascot)
        }
        mascotViews.clear()
        layoutParamsById.clear()
    }

    /**
     * With start true the notification is posted through startForeground; with false it is only
     * replaced through notify with the same id. For example, start true and lockscreen false gives
     * shimeji_notif_visible with shimeji_notif_disable. Nothing is posted while the feature
     * preference is off.
     */
    fun updateForeground(start: Boolean, lockscreen: Boolean = false) {
        if (!config.getFeatureEnabledPrefs(this)) return
        val title = getText(
            if (!start) R.string.shimeji_notif_hidden
            else if (lockscreen) R.string.shimeji_notif_visible_lockscreen else R.string.shimeji_notif_visible
        )
        val text = getText(
            if (!start) R.string.shimeji_notif_enable
            else if (lockscreen) R.string.shimeji_notif_visible_lockscreen_subtitle else R.string.shimeji_notif_disable
        )
        // The tap sends the toggle action back to this service, and onStartCommand routes it to
        // toggleVisibility.
        val toggle = PendingIntent.getService(
            this, 0, Intent(this, ShimejiService::class.java).setAction("com.redmagic.toggle"),
            PendingIntent.FLAG_IMMUTABLE
        )
        val builder = Notification.Builder(this)
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_lollipop)
            .setColor(Color.RED)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_lollipop))
            .setOngoing(true)
            .setContentIntent(toggle)
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists makes no second channel.
            val channel = NotificationChannel("akimeji_channel", getString(R.string.channel_name), NotificationManager.IMPORTANCE_LOW)
            channel.description = getString(R.string.channel_description)
            nm.createNotificationChannel(channel)
            builder.setChannelId("akimeji_channel")
        }
        if (start) startForeground(100, builder.build()) else nm.notify(100, builder.build())
    }

    fun toggleVisibility() {
        // Visible to hidden detaches each window. Hidden to visible resumes each view and lets the
        // loop re-add it.
        isVisible = !isVisible
        updateForeground(isVisible, false)
        for (mascotView in mascotViews) {
            if (isVisible) showMascot(mascotView) else removeMascot(mascotView)
        }
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The same preferences file the listener below watches.
        prefs = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_MULTI_PROCESS)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The toggle action is handled before anything else. The first-start branch runs only
        // while no views exist, so repeated start commands do not add windows, listeners or
        // receivers again.
        if ("com.redmagic.toggle" == intent?.action) {
            toggleVisibility()
        } else if (mascotViews.isEmpty()) {
            updateForeground(isVisible, false)
            spawnMascots()
            prefs.registerOnSharedPreferenceChangeListener(prefsListener)
            registerReceiver(screenReceiver, IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_OFF)
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_USER_PRESENT)
            })
        }
        // After being killed, the service is restarted with a null intent. That takes the
        // first-start branch.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        prefs.unregisterOnSharedPreferenceChangeListener(prefsListener)
        try {
            unregisterReceiver(screenReceiver)
        } catch (e: IllegalArgumentException) {
            // Not registered: the service was only ever toggled.
        }
        // Runs last, after the listener and receiver are gone, so neither can respawn views.
        removeAllMascots()
    }

    private inner class PreferenceListener : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
            when (key) {
                // Ids or size are applied by rebuilding every view, but only while the mascots are
                // visible.
                AppConstants.ACTIVE_SHIMEJI_IDS, AppConstants.SIZE_MULTIPLIER_KEY -> if (isVisible) {
                    removeAllMascots()
                    spawnMascots()
                }
                AppConstants.SPEED_MULTIPLIER_KEY -> {
                    val speed = config.getSpeed(this@ShimejiService)
                    // The setter passes the speed on to each view's sprite.
                    mascotViews.forEach { it.speedMultiplier = speed }
                }
                AppConstants.FEATURE_ENABLED_KEY -> if (config.getFeatureEnabledPrefs(this@ShimejiService)) {
                    updateForeground(isVisible, false)
                } else {
                    // Mascots are shown again before the notification goes, because its tap is the
                    // only toggle. toggleVisibility's own updateForeground returns early here
                    // because the feature is off.
                    if (!isVisible) toggleVisibility()
                    @Suppress("DEPRECATION") stopForeground(true)
                }
            }
        }
    }
}
