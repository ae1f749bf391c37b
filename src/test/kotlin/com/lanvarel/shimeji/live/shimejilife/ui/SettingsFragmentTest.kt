/*
 * Opens the settings screen inside MainActivity and checks what its controls store or start.
 * Seek-bar drags are imitated by calling the bar's own listener with fromUser true. Two stores
 * must then read back the size, speed and notification settings, and the clear button must delete
 * files in the cache. The wallpaper buttons must start the system live-wallpaper picker for the
 * right service, and a picked video must be copied into the app's files.
 */
package com.lanvarel.shimeji.live.shimejilife.ui

import com.lanvarel.shimeji.live.shimejilife.start.navController
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.lanvarel.shimeji.live.shimejilife.MainActivity
import com.lanvarel.shimeji.live.shimejilife.livewallpaper.ShimejiWallpaperService
import com.lanvarel.shimeji.live.shimejilife.livewallpaper.videoLiveWallpaper.VideoLiveWallpaper
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.cache.ShimejiImageStore
import com.lanvarel.shimeji.live.shimejilife.sprites.SettingsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    /** Settings, opened from the drawer's destination in MainActivity. */
    private fun openSettings() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        it.navController().navigate(R.id.settingsFragment)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachSettingIsReadBackByTheStoresAndClearCacheEmptiesTheCache() {
        val app = RuntimeEnvironment.getApplication()
        val activity = openSettings()
        // the bars, the switch and the sleep-time field are named
        for (label in listOf(R.id.textView5, R.id.textView6, R.id.shownotification, R.id.textView))
            assertTrue(activity.findViewById<TextView>(label)!!.text.isNotBlank())

        // as a drag does: the bar moves, then tells the listener it came from the user
        fun drag(bar: SeekBar, progress: Int) = shadowOf(bar).onSeekBarChangeListener.run {
            bar.progress = progress
            // The listener is called by hand with fromUser true, then told the touch stopped, in
            // the same order a real drag reports them.
            onProgressChanged(bar, progress, true)
            onStopTrackingTouch(bar)
        }
        val imageStore = ShimejiImageStore(app)
        val settingsStore = SettingsStore(app)
        // the lowest step (progress 0 is pushed back to 1) stores 1.0 on both bars
        drag(activity.findViewById(R.id.size_seekBar)!!, 0)
        drag(activity.findViewById(R.id.animation_seekBar)!!, 0)
        // After both bars are dragged to 0, size and speed both read 1.0.
        assertEquals(1.0 to 1.0, imageStore.getSize(app) to imageStore.getSpeed(app))

        // Progress 6 on the size bar must give 1.5 and progress 11 on the speed bar must give 2.0,
        // and both stores must read the same values.
        drag(activity.findViewById(R.id.size_seekBar)!!, 6)
        drag(activity.findViewById(R.id.animation_seekBar)!!, 11)
        // Setting isChecked fires the switch's listener, which must store false for the
        // notification setting.
        activity.findViewById<SwitchMaterial>(R.id.switchNotification)!!.isChecked = false

        assertEquals(1.5, imageStore.getSize(app), 0.0)
        assertEquals(1.5, settingsStore.getScaleFactor(app), 0.0)
        assertEquals(2.0, imageStore.getSpeed(app), 0.0)
        assertEquals(2.0, settingsStore.getSpeed(app), 0.0)
        assertFalse(settingsStore.getFeatureEnabledPrefs(app))

        // A file in a subfolder of the cache, so clearing must remove nested files too.
        val cached = File(app.cacheDir, "frames/one.png").apply { parentFile!!.mkdirs(); writeText("x") }
        activity.findViewById<Button>(R.id.cleardata)!!.performClick()
        assertFalse(cached.exists())
    }

    @Test
    fun aPickedVideoIsCopiedForTheVideoWallpaperAndTheSystemPickerOpensOnEachWallpaper() {
        val app = RuntimeEnvironment.getApplication()
        val activity = openSettings()
        // Takes the next started activity, requires the live-wallpaper change action and returns
        // the class named as its component.
        fun liveWallpaperPicked() = shadowOf(activity).nextStartedActivity.run {
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, action)
            getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)!!.className
        }

        activity.findViewById<Button>(R.id.setWallpaper1)!!.performClick()
        assertEquals(ShimejiWallpaperService::class.java.name, liveWallpaperPicked())

        // The "video" is only the text "mp4", so the copy can be checked by its content.
        val video = File(app.cacheDir, "picked.mp4").apply { writeText("mp4") }
        activity.findViewById<Button>(R.id.videowallpaper)!!.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT to "video/*", pick.intent.action to pick.intent.type)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        // The picked file must be copied verbatim to file.mp4 in the app's files folder before the
        // video wallpaper is offered.
        assertEquals("mp4", File(app.filesDir, "file.mp4").readText())
        assertEquals(VideoLiveWallpaper::class.java.name, liveWallpaperPicked())
    }
}
