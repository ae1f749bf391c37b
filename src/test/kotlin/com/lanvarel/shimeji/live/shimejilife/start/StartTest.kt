/*
 * Starts the app as the launcher would, with local stub servers standing in for its hosts, then
 * checks the home screen, the drawer and the wallpaper tabs, and writes a PNG of the window. The
 * servers start when the test instance is built and their URLs go into system properties before
 * launch() creates MainActivity. After each test the servers close, the properties are cleared and
 * Glide is torn down, which drops the web loader that launch() replaced. Every test calls launch()
 * and then idles the main looper after each tap so that navigation finishes before it asserts.
 */
package com.lanvarel.shimeji.live.shimejilife.start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.bumptech.glide.Glide
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.lanvarel.shimeji.live.shimejilife.MainActivity
import com.lanvarel.shimeji.live.shimejilife.MyApplication
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.stubs.server.DanbooruServer
import com.lanvarel.shimeji.live.stubs.server.FolderServer
import com.lanvarel.shimeji.live.stubs.server.WallhavenServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.nio.file.Files

/**
 * README's start: Robolectric is the host. This does the host's part: it serves a folder (-Dshimeji.start.folder, else
 * an empty one) with the replacement servers, points the host settings at them, launches the manifest's launcher
 * activity (MyApplication comes first) and saves a picture of the window as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    /**
     * The property names a fixed folder; without it each test instance gets a new empty temporary
     * folder.
     */
    private val folder = File(System.getProperty("shimeji.start.folder") ?: Files.createTempDirectory("start").toString())
    /**
     * "app" and "storage" are both plain folder servers over the same folder.
     */
    private val servers = mapOf("app" to FolderServer(folder), "storage" to FolderServer(folder),
        "wallhaven" to WallhavenServer(folder), "danbooru" to DanbooruServer(folder))

    init {
        // Runs in the constructor, so each "shimeji.server.<name>" property already holds its
        // server's URL when launch() runs.
        servers.forEach { (name, server) -> System.setProperty("shimeji.server.$name", server.url) }
    }

    @After fun stop() {
        servers.forEach { (name, server) -> server.close(); System.clearProperty("shimeji.server.$name") }
        // Glide is a process-wide singleton, so its registry, which blockWebImages changed, must
        // be reset before the next test.
        Glide.tearDown()
    }

    private fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        // The package manager resolves the manifest's launcher entry, and the assertion ties that
        // entry to MainActivity.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launcher.component!!.className)
        // visible() attaches the decor view to a window, so it is laid out and has the size the
        // picture needs.
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().visible().get()
        // the banners' and the wallpaper screens' pictures are on outside hosts
        blockWebImages(activity)
        // Runs the main-looper work posted during startup, such as fragment transactions and
        // navigation, before any assertion.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun launcherOpensTheHomeAndSavesAPictureOfTheWindow() {
        val activity = launch()
        val navController = activity.navController()
        assertEquals(R.id.fragmentViewPagerSelector, navController.currentDestination!!.id)
        val window = activity.window.decorView
        // A decor view with width or height 0 would make createBitmap throw, so this relies on the
        // window being laid out.
        val picture = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(picture))
        // The path is relative to the working directory, and outputStream() throws if the target
        // directory does not exist.
        File("target/start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun everyDrawerItemOpensItsScreen() {
        val activity = launch()
        val navController = activity.navController()
        val menu = activity.findViewById<NavigationView>(R.id.nav_view)!!.menu
        assertEquals(10, menu.size())
        // Items are tapped from the last to the first, and the looper is idled after each tap
        // before anything is checked.
        for (i in menu.size() - 1 downTo 0) {
            menu.performIdentifierAction(menu.getItem(i).itemId, 0)
            shadowOf(Looper.getMainLooper()).idle()
            // Each item's id must equal the id of the destination it opens, and its title must
            // become the action bar title.
            assertEquals(menu.getItem(i).title.toString(), menu.getItem(i).itemId, navController.currentDestination!!.id)
            assertEquals(menu.getItem(i).title.toString(), activity.supportActionBar!!.title.toString())
        }
    }

    @Test
    fun theDrawersWallpapersItemOpensTheWallpaperPagerWithItsTabs() {
        val activity = launch()
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.fragmentViewPageWallpaper, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragmentViewPageWallpaper, activity.navController().currentDestination!!.id)
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout_selector_wallpaper)!!
        // The tabs must appear in exactly this order.
        assertEquals(listOf("danbooru", "wallhaven", "settings"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }
}
