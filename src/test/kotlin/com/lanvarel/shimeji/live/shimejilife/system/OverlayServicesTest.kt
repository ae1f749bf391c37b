/*
 * Tests the overlay services and the live wallpaper with mascots made of plain red frames.
 * AkimejiService (T2) and ShimejiService (T1) are driven through Robolectric service controllers,
 * and their windows are read back from the shadow window manager. The wallpaper engine is made to
 * draw into a bitmap by setting framework fields by reflection and putting in a Surface that
 * returns a canvas on that bitmap; counting red pixels then shows whether mascots were drawn. Each
 * test loads its own Koin definitions over an in-memory database, and Koin is stopped after each
 * test.
 */
package com.lanvarel.shimeji.live.shimejilife.system

import com.lanvarel.shimeji.live.shimejilife.start.navController
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.Surface
import android.view.View
import android.view.WindowManager
import androidx.room.Room
import com.lanvarel.shimeji.live.shimejilife.MainActivity
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.cache.ListingCache
import com.lanvarel.shimeji.live.shimejilife.cache.ShimejiImageStore
import com.lanvarel.shimeji.live.shimejilife.cache.SpritesRepository
import com.lanvarel.shimeji.live.shimejilife.config.constants.AppConstants
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.AppDatabase
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.mascotdb.MascotRepository
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.shimejidb.ShimejiRepository
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.Akimejit2Database
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.Listing
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.akimejidb.AkimejiRepository
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.petdb.PetRepository
import com.lanvarel.shimeji.live.shimejilife.livewallpaper.ShimejiWallpaperService
import com.lanvarel.shimeji.live.shimejilife.sprites.SettingsStore
import com.lanvarel.shimeji.live.shimejilife.sprites.SpritesServiceAkimejiT2
import com.lanvarel.shimeji.live.shimejilife.system.akimeji.displayservice.AkimejiService
import com.lanvarel.shimeji.live.shimejilife.system.shimeji.displayservice.ShimejiService
import com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OverlayServicesTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    /**
     * Each of the n frames is a 30x40 bitmap filled with red, so any red pixel on the screen comes
     * from a mascot.
     */
    private fun frames(n: Int) = (0 until n).map {
        Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
    }

    /**
     * The views currently added to this window manager, as the shadow records them.
     */
    private fun windows(wm: WindowManager) = Shadow.extract<ShadowWindowManagerImpl>(wm).views

    /** Runs the frame loop for a while and returns each window's place. */
    private fun places(views: List<View>): List<Pair<Int, Int>> {
        // Ten rounds of 20 ms real sleep and a 20 ms advance of the main looper's clock, so the
        // frame loop's posted work runs.
        repeat(10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        // Positions are read from each window's layout params. The same view objects are passed
        // each time, so two calls in a row show whether any window moved.
        return views.map { (it.layoutParams as WindowManager.LayoutParams).let { p -> p.x to p.y } }
    }

    /** Mascots 3 and 5 of 32 frames each, or mascot 3 of only [framesOf3]. */
    private fun startT1Koin(framesOf3: Int = 32) {
        // A new in-memory database for each call, so no mascots carry over from another test.
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        loadKoinModules(module(override = true) {
            single { ShimejiImageStore(get()) }
            single { MascotRepository(db.getMascotsDao()) }
            single { ShimejiRepository(db.getShimejiDao()) }
        })
        // The SpritesRepository singleton is replaced and its cache cleared, so frames from an
        // earlier test cannot be shown.
        SpritesRepository.setInstance(SpritesRepository())
        SpritesRepository.getCache().clear()
        // Mascot 3 gets framesOf3 frames and mascot 5 always gets 32. The tests that pass 3 leave
        // mascot 3 without its falling frame.
        for (id in listOf(3, 5)) ListingCache().saveListing(ShimejiItem().apply { index = id; name = "m$id" }, frames(if (id == 3) framesOf3 else 32))
        // Both mascots are marked active; the services show only active ids.
        ShimejiImageStore(app).saveActiveIds(listOf(3, 5))
    }

    @Test
    fun twoT2MascotsGetOverlayWindowsThatMoveHideShowAndGoAtStop() {
        val db = Room.inMemoryDatabaseBuilder(app, Akimejit2Database::class.java).allowMainThreadQueries().build()
        loadKoinModules(module(override = true) {
            single { ShimejiImageStore(get()) }
            single { SettingsStore(get()) }
            single { AkimejiRepository(db.listingDao()) }
            single { PetRepository(db.thumbnailDao()) }
        })
        // Resets the T2 singleton and its sprite cache in the same way as the T1 setup.
        SpritesServiceAkimejiT2.setInstance(null)
        SpritesServiceAkimejiT2.getCachedSprites().clear()
        for (id in listOf(1, 4)) {
            // Fully qualified because the imported ListingCache is the T1 one from the cache
            // package, which has the same simple name.
            com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.ListingCache()
                .cacheListing(Listing().apply { listingId = id; title = "m$id" }, frames(10))
        }
        SettingsStore(app).saveActiveShimejiIds(listOf(1, 4))

        // The start2 action starts the T2 overlay; startCommand passes flags 0 and start id 1.
        val controller = Robolectric.buildService(AkimejiService::class.java, Intent("com.redmagic.start2"))
            .create().startCommand(0, 1)
        val service = controller.get()
        // The service must run in the foreground under notification id 100.
        assertEquals(100, shadowOf(service).lastForegroundNotificationId)
        val views = windows(service.windowManager)
        assertEquals(2, views.size)
        val before = places(views)
        // Two samples taken one after the other must differ, so at least one mascot moved.
        assertNotEquals(before, places(views))

        // The first toggle removes both windows; the second adds them back, and places() runs the
        // loop before they are counted.
        controller.withIntent(Intent("com.redmagic.toggle2")).startCommand(0, 2)
        assertEquals(0, windows(service.windowManager).size)
        controller.withIntent(Intent("com.redmagic.toggle2")).startCommand(0, 3)
        places(views)
        assertEquals(2, windows(service.windowManager).size)

        // Destroying the service must remove every window it added.
        controller.destroy()
        assertEquals(0, windows(service.windowManager).size)
    }

    @Test
    fun twoT1MascotsAreShownAndWalkAndGoAtStop() {
        startT1Koin()
        val controller = Robolectric.buildService(ShimejiService::class.java, Intent("com.redmagic.start"))
            .create().startCommand(0, 1)
        val service = controller.get()
        val views = windows(service.windowManager)
        assertEquals(2, views.size)
        val before = places(views)
        assertNotEquals(before, places(views))

        controller.destroy()
        assertEquals(0, windows(service.windowManager).size)
    }

    @Test
    fun aT1MascotWithoutItsFallingFrameDoesNotKeepTheNextFromBeingShown() {
        startT1Koin(framesOf3 = 3)
        val controller = Robolectric.buildService(ShimejiService::class.java, Intent("com.redmagic.start"))
            .create().startCommand(0, 1)
        // Both windows must exist even though mascot 3 cannot fall.
        assertEquals(2, windows(controller.get().windowManager).size)
        controller.destroy()
    }

    /** Draws one frame of the engine on a shown surface and returns how many pixels are red (the mascots). */
    private fun redPixelsDrawnBy(engine: WallpaperService.Engine): Int {
        // The bitmap takes the display's size, so a drawing anywhere on the screen lands in it.
        val metrics = app.resources.displayMetrics
        val screen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        // lockCanvas hands out a canvas on the bitmap, and unlockCanvasAndPost does nothing, so
        // whatever is drawn stays in the bitmap.
        val surface = object : Surface() {
            override fun lockCanvas(inOutDirty: Rect?) = Canvas(screen)
            override fun unlockCanvasAndPost(canvas: Canvas) {}
        }
        fun field(name: String) = WallpaperService.Engine::class.java.getDeclaredField(name).apply { isAccessible = true }
        // drawFrame is called directly, so these engine fields are set by name to make the engine
        // visible and allow drawing without a real window.
        field("mReportedVisible").setBoolean(engine, true)
        field("mDrawingAllowed").setBoolean(engine, true)
        val holder = field("mSurfaceHolder").get(engine)
        // mSurface is declared on the holder's superclass, which is why the lookup goes through
        // superclass.
        holder.javaClass.superclass.getDeclaredField("mSurface").set(holder, surface)
        // getMethod finds only public methods, so drawFrame must be public on the engine's class.
        engine.javaClass.getMethod("drawFrame").apply { isAccessible = true }.invoke(engine)
        val pixels = IntArray(screen.width * screen.height).also { screen.getPixels(it, 0, screen.width, 0, 0, screen.width, screen.height) }
        return pixels.count { it == Color.RED }
    }

    @Test
    fun wallpaperDrawsTheNextMascotWhenOneHasNoFrameToShow() {
        startT1Koin(framesOf3 = 3)
        // The engine comes from a created service, and no surface callback runs before the frame
        // is drawn.
        val engine = Robolectric.buildService(ShimejiWallpaperService::class.java).create().get().onCreateEngine()
        assertTrue(redPixelsDrawnBy(engine) > 0)
    }

    @Test
    fun wallpaperShowsItsMascotsAgainOnANewSurface() {
        startT1Koin()
        val engine = Robolectric.buildService(ShimejiWallpaperService::class.java).create().get().onCreateEngine()
        // The surface is created, destroyed and created again, so the drawing proves the mascots
        // are set up again for the new surface.
        engine.onSurfaceCreated(engine.surfaceHolder)
        engine.onSurfaceDestroyed(engine.surfaceHolder)
        engine.onSurfaceCreated(engine.surfaceHolder)
        assertTrue(redPixelsDrawnBy(engine) > 0)
        engine.onSurfaceDestroyed(engine.surfaceHolder)
    }

    @Test
    fun wallpaperDrawsTheMascotsOverTheSavedBackground() {
        // Picks a background through the settings screen and then checks that a new engine draws
        // the mascots over it.
        startT1Koin()
        val metrics = app.resources.displayMetrics
        val background = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        background.eraseColor(Color.GREEN)
        // A green PNG at display size is written to the cache to serve as the picked image.
        val picked = File(app.cacheDir, "picked.png").apply { outputStream().use { background.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // Settings' button opens the image picker from MainActivity; what is picked becomes the background
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController().navigate(R.id.settingsFragment)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.getWallpaper1)!!.performClick()
        // The pick is read from the shadow and answered with RESULT_OK and the file's URI, as the
        // picker would.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", pick.intent.action to pick.intent.type)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        val service = Robolectric.buildService(ShimejiWallpaperService::class.java).create().get()
        val engine = service.onCreateEngine()
        // Gives the engine the screen size before it draws.
        engine.onSurfaceChanged(engine.surfaceHolder, 0, metrics.widthPixels, metrics.heightPixels)

        // The engine draws on its surface holder's canvas: here a bitmap's, on a shown surface.
        val screen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val surface = object : Surface() {
            override fun lockCanvas(inOutDirty: Rect?) = Canvas(screen)
            override fun unlockCanvasAndPost(canvas: Canvas) {}
        }
        fun field(name: String) = WallpaperService.Engine::class.java.getDeclaredField(name).apply { isAccessible = true }
        field("mReportedVisible").setBoolean(engine, true)
        field("mDrawingAllowed").setBoolean(engine, true)
        val holder = field("mSurfaceHolder").get(engine)
        holder.javaClass.superclass.getDeclaredField("mSurface").set(holder, surface)
        engine.javaClass.getMethod("drawFrame").apply { isAccessible = true }.invoke(engine)

        val pixels = IntArray(screen.width * screen.height).also { screen.getPixels(it, 0, screen.width, 0, 0, screen.width, screen.height) }
        assertTrue(pixels.count { it == Color.RED } > 0)
        // Green must cover more than half of the screen, while some red shows that mascots were
        // drawn over it.
        assertTrue(pixels.count { it == Color.GREEN } > pixels.size / 2)
    }
}
