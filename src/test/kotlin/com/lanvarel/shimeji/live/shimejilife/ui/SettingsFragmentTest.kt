package com.lanvarel.shimeji.live.shimejilife.ui

import android.widget.Button
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import com.google.android.material.switchmaterial.SwitchMaterial
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.cache.ShimejiImageStore
import com.lanvarel.shimeji.live.shimejilife.sprites.SettingsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    @Test
    fun eachSettingIsReadBackByTheStoresAndClearCacheEmptiesTheCache() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SettingsFragment()).commitNow()

        fun drag(bar: SeekBar, progress: Int) = shadowOf(bar).onSeekBarChangeListener.run {
            onProgressChanged(bar, progress, true)
            onStopTrackingTouch(bar)
        }
        drag(activity.findViewById(R.id.size_seekBar)!!, 6)
        drag(activity.findViewById(R.id.animation_seekBar)!!, 11)
        activity.findViewById<SwitchMaterial>(R.id.switchNotification)!!.isChecked = false

        val imageStore = ShimejiImageStore(app)
        val settingsStore = SettingsStore(app)
        assertEquals(1.5, imageStore.getSize(app), 0.0)
        assertEquals(1.5, settingsStore.getScaleFactor(app), 0.0)
        assertEquals(2.0, imageStore.getSpeed(app), 0.0)
        assertEquals(2.0, settingsStore.readDoublePref(app), 0.0)
        assertFalse(settingsStore.readBooleanPref(app))

        val cached = File(app.cacheDir, "frames/one.png").apply { parentFile!!.mkdirs(); writeText("x") }
        activity.findViewById<Button>(R.id.cleardata)!!.performClick()
        assertFalse(cached.exists())
    }
}
