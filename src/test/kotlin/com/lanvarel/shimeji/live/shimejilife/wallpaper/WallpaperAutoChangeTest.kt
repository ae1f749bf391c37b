/*
 * Robolectric tests of the automatic wallpaper change, run against a local WallhavenServer whose
 * 240 records all point at one 40x20 red PNG. setUp pins the default time zone, points the
 * shimeji.server.wallhaven property at the server and installs a WorkManagerImpl on a
 * single-thread executor, so WorkManager.getInstance returns that instance. tearDown undoes the
 * verbose flag, Koin, the server, the property and the zone. The worker is started directly
 * through runWorker, and main-looper results are awaited with until, which polls and idles that
 * looper. Three tests turn Behavior.setVerbose on, and the fourth leaves it off.
 */
package com.lanvarel.shimeji.live.shimejilife.wallpaper

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.danbooru.ChangeWallpaperAuto
import com.lanvarel.shimeji.live.shimejilife.danbooru.WallpaperSettingsFragment
import com.lanvarel.shimeji.live.shimejilife.network.RetrofitFactory
import com.lanvarel.shimeji.live.stubs.server.WallhavenServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpaperAutoChangeTest {
    @get:Rule val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private val zone = TimeZone.getDefault()
    private lateinit var server: WallhavenServer
    private lateinit var dir: File

    @Before
    fun setUp() {
        // 14:00 here: the worker's afternoon colours (brown 996633, yellow cccc33, orange ff6600)
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%+03d:00".format(14 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY))))
        dir = temp.newFolder()
        server = WallhavenServer(dir)
        System.setProperty("shimeji.server.wallhaven", server.url)
        File(dir, "full").mkdirs()
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.PNG, 100, File(dir, "full/red.png").outputStream())
        File(dir, "records").mkdirs()
        val yesterday = LocalDateTime.now().minusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        // ten pages of each colour, so most of the worker's random pages hold wallpapers
        for (i in 1..240) File(dir, "records/w$i.json").writeText("""{"id":"w$i","category":"general","purity":"sfw",
            "colors":["#996633","#cccc33","#ff6600"],"tags":[{"name":"city"}],"favorites":$i,"created_at":"$yesterday",
            "path":"${server.url}full/red.png"}""")
        val executor = Executors.newSingleThreadExecutor()
        // setDelegate makes WorkManager.getInstance return this instance, with one thread doing
        // both its configured work and its internal tasks; it must be in place before settingsTab
        // or periodicJob asks for WorkManager.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, Configuration.Builder().setExecutor(executor).build(), WorkManagerTaskExecutor(executor)))
    }

    @After
    fun tearDown() {
        Behavior.setVerbose(false)
        stopKoin()
        server.close()
        System.clearProperty("shimeji.server.wallhaven")
        // setDefault is process-wide, so the zone saved when the test object was built is put back
        // for later tests.
        TimeZone.setDefault(zone)
    }

    private fun settingsTab(): WallpaperSettingsFragment {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme goes on before setup, since AppCompatActivity throws on creation without an
        // AppCompat theme.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragment = WallpaperSettingsFragment()
        // commitNow attaches the fragment synchronously, so its preferences exist when the
        // fragment is returned.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** The worker as WorkManager starts it (work-testing's driver is not served here). */
    private fun runWorker(): ListenableWorker.Result {
        val executor = Executors.newSingleThreadExecutor()
        // Run attempt 1 with empty input; the progress and foreground callbacks hand back futures
        // that are never completed.
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, executor,
            WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() })
        // get() blocks until the worker's future completes; callers still poll for the wallpaper
        // after a success.
        return ChangeWallpaperAuto(app, params).startWork().get()
    }

    private fun until(millis: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        // Checks every 20 ms until the deadline, idling the main looper first so work posted there
        // runs before done is read; a done that is never true turns this into a plain wait that
        // keeps idling the looper.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun wallpaper(which: Int): Bitmap? = shadowOf(WallpaperManager.getInstance(app)).getBitmap(which)

    private fun homeScreen() = wallpaper(WallpaperManager.FLAG_SYSTEM)

    /**
     * Blocks on the query; an empty list means nothing was ever enqueued under that unique name.
     */
    private fun periodicJob() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("DialyTaskWallpaper").get()

    @Test
    fun withPremiumTheJobSetsAWallhavenWallpaperAndTheSwitchSchedulesIt() {
        Behavior.setVerbose(true) // as the app does after a billing entitlement
        settingsTab()
        // each run picks a random colour and page, so a run may find an empty page: run it again as WorkManager would
        for (attempt in 1..15) {
            assertEquals(ListenableWorker.Result.success(), runWorker())
            // Up to 15 runs of up to 3 s each; if none of them sets a wallpaper, the !! below
            // throws.
            if (until(3000) { homeScreen() != null }) break
        }
        val home = homeScreen()!!
        // the 40x20 red picture, cropped to the centre square (cropwallpaper defaults to on)
        assertEquals(20 to 20, home.width to home.height)
        assertEquals(Color.RED, home.getPixel(10, 10))
        // Only the home screen is set; the lock screen keeps no bitmap.
        assertNull(wallpaper(WallpaperManager.FLAG_LOCK))

        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putString("wallpapertime", "30").putBoolean("randomwallpaper", true).commit()
        // singleOrNull is null for zero or several WorkInfos, so this also requires exactly one
        // job under the name.
        assertTrue(until(3000) { periodicJob().singleOrNull()?.state == WorkInfo.State.ENQUEUED })
        prefs.edit().putBoolean("randomwallpaper", false).commit()
        // all is true on an empty list, so this also passes if the job is gone rather than
        // cancelled.
        assertTrue(until(3000) { periodicJob().all { it.state == WorkInfo.State.CANCELLED } })
    }

    @Test
    fun withPremiumAPictureThatFailsToLoadMakesTheJobRetry() {
        Behavior.setVerbose(true)
        // Points every record at a picture the server does not hold.
        for (file in File(dir, "records").listFiles()!!) file.writeText(file.readText().replace("full/red.png", "full/missing.png"))
        // a run on an empty page sets nothing and ends; one that finds wallpapers fails on the picture
        val results = (1..15).map { runWorker() }
        assertTrue(ListenableWorker.Result.retry() in results)
    }

    @Test
    fun withPremiumChangingTheIntervalWhileTheChangeIsOffSchedulesNothing() {
        Behavior.setVerbose(true)
        settingsTab()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("wallpapertime", "30").commit()
        until(500) { false }
        assertTrue(periodicJob().isEmpty())
    }

    @Test
    fun withoutPremiumTheTabOnlyLeadsToTheShopAndTheJobChangesNothing() {
        val tab = settingsTab()
        assertNotNull(tab.findPreference<Preference>("premiummesaje"))
        // Without verbose, the tab shows premiummesaje and lacks changerandomnow.
        assertNull(tab.findPreference<Preference>("changerandomnow"))
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("randomwallpaper", true).commit()
        until(500) { false }
        assertTrue(periodicJob().isEmpty())

        // a job left from a premium time: it runs and sets nothing
        repeat(3) { assertEquals(ListenableWorker.Result.success(), runWorker()) }
        until(2000) { false }
        assertNull(homeScreen())
    }
}
