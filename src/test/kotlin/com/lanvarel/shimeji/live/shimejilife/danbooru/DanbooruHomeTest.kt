/*
 * Runs MainActivity against local folder-backed servers, switched in through shimeji.server.*
 * system properties, and a Firestore document that supplies the Danbooru user and key. The test
 * opens the wallpapers screen, checks the home tab's tag cards and albums, opens a tag's post
 * list, refreshes it after adding a post, and opens a post's detail. stop closes the servers,
 * clears the properties, empties the Firestore document and tears Glide down, so later tests see
 * none of them.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru

import com.lanvarel.shimeji.live.shimejilife.start.blockWebImages
import android.os.Environment
import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.firebase.firestore.FirebaseFirestore
import com.lanvarel.shimeji.live.shimejilife.MainActivity
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.DetailFragment
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.DetailFragmentArgs
import com.lanvarel.shimeji.live.stubs.server.DanbooruServer
import com.lanvarel.shimeji.live.stubs.server.FolderServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DanbooruHomeTest {
    @get:Rule val temp = TemporaryFolder()
    /**
     * Lazy, so the folder is created only after the TemporaryFolder rule has run.
     */
    private val dir by lazy { temp.newFolder() }
    /**
     * All four servers read one folder; only the danbooru entry is a DanbooruServer.
     */
    private val servers by lazy {
        mapOf("app" to FolderServer(dir), "storage" to FolderServer(dir), "wallhaven" to FolderServer(dir), "danbooru" to DanbooruServer(dir))
    }
    private val danbooru = FirebaseFirestore.getInstance().collection("danbooru").document("1")

    @After fun stop() {
        // Each server's property is cleared along with it, so a later test cannot reach a closed
        // address.
        servers.forEach { (name, server) -> server.close(); System.clearProperty("shimeji.server.$name") }
        danbooru.set(emptyMap<String, Any>())
        Glide.tearDown()
    }

    private fun idleUntil(done: () -> Boolean) {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds; once
        // done holds, the remaining rounds do nothing.
        repeat(500) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        assertTrue(done())
    }

    @Test
    fun theHomeShowsTagsAndAlbumsAndATagCardOpensItsPostsThenAPostItsDetail() {
        servers.forEach { (name, server) -> System.setProperty("shimeji.server.$name", server.url) }
        File(dir, "users.json").writeText("""{"me":"key"}""")
        File(dir, "records").mkdirs()
        // Posts 1 to 3 carry red_eyes and post 4 carries white_hair, so the red eyes card should
        // list three posts.
        for (i in 1..4) File(dir, "records/$i.json").writeText("""{"id":$i,"tag_string":"${if (i == 4) "white_hair" else "red_eyes"}"}""")
        // The user and key here are the pair that users.json maps, me to key.
        danbooru.set(mapOf("api" to "key", "user" to "me"))
        // The cards' pictures are on the Danbooru host: Glide gets no loader for web addresses here.
        blockWebImages(RuntimeEnvironment.getApplication())
        // As on a device, the public Pictures folder (DetailFragment's file) lies under the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.iddfragmentinmain) as NavHostFragment
        val nav = host.navController
        nav.navigate(R.id.fragmentViewPageWallpaper)
        shadowOf(Looper.getMainLooper()).idle()

        // the home is the wallpapers screen's first tab
        val home = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.findFragmentByTag("f0") as FragmentDanbooruHome
        val cards = home.requireBinding().wallpapersList
        val names = (0 until cards.childCount).map { cards.getChildAt(it).findViewById<TextView>(R.id.txtTagNameDanbooru)!!.text.toString() }
        assertEquals(12, names.size)
        // Card 6 of the twelve shows Red Eyes, and that card is the one clicked below.
        assertEquals("Red Eyes", names[6])
        assertEquals(3, home.requireBinding().albumsList.childCount)

        cards.getChildAt(6).findViewById<android.view.View>(R.id.cardTagDanbooru)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragmentDanbooruImageList, nav.currentDestination!!.id)
        val grid = host.requireView().findViewById<RecyclerView>(R.id.recyclerViewDanbooru)!!
        idleUntil { grid.adapter!!.itemCount == 3 }
        // a refresh loads the list anew: a post added since is listed
        File(dir, "records/0.json").writeText("""{"id":0,"tag_string":"red_eyes"}""")
        (grid.adapter as androidx.paging.PagingDataAdapter<*, *>).refresh()
        idleUntil { grid.adapter!!.itemCount == 4 }

        // each tile is a tile before its picture arrives, not the 1 px line of a bare colour placeholder
        idleUntil { (0..2).all { grid.findViewHolderForAdapterPosition(it)?.itemView.let { v -> v != null && v.height > v.width / 2 } } }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.detailActivity, nav.currentDestination!!.id)
        val detail = host.childFragmentManager.primaryNavigationFragment as DetailFragment
        // The first tile is post 3, the highest id of 0 to 3, so the list runs from the highest id
        // down.
        assertEquals("3", DetailFragmentArgs.fromBundle(detail.requireArguments()).listItem.imageName)
    }
}
