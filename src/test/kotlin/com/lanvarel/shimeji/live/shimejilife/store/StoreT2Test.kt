/*
 * Tests the T2 store screen against a FolderServer that serves a prepared folder. The folder holds
 * a JSON list of two packs, ids 3 and 5, and one zip of frames for id 3 only. Before each test,
 * the Koin definitions the store uses are replaced with ones built on this test's in-memory Room
 * database. Each test shows StoreFragment in a bare AppCompatActivity and polls the main looper
 * until the list or the message appears. RecordingNavigator stands in for the fragment navigator,
 * so a tap's navigation and its arguments can be read without creating any fragment.
 */
package com.lanvarel.shimeji.live.shimejilife.store

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.google.android.material.button.MaterialButton
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.binding.ItemPackBinding
import com.lanvarel.shimeji.live.shimejilife.cache.ShimejiImageStore
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.Akimejit2Database
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.Listing
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.ListingCache
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.akimejidb.AkimejiRepository
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.petdb.PetRepository
import com.lanvarel.shimeji.live.shimejilife.network.RetrofitFactory
import com.lanvarel.shimeji.live.shimejilife.sprites.SettingsStore
import com.lanvarel.shimeji.live.shimejilife.ui.akimejistore.LibraryViewModelT2
import com.lanvarel.shimeji.live.shimejilife.ui.akimejistore.ShimejiItemViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.akimejistore.ShimejiListAdapter
import com.lanvarel.shimeji.live.shimejilife.ui.akimejistore.StoreFragment
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.akimejiT2Library.offline.OfflineMascotViewModel
import com.lanvarel.shimeji.live.stubs.server.FolderServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Records where the graph's fragment destinations are opened, with their arguments. */
@Navigator.Name("fragment")
class RecordingNavigator : Navigator<NavDestination>() {
    /**
     * Holds the arguments of the most recent navigate call; it stays null until the first one.
     */
    var args: android.os.Bundle? = null
    override fun createDestination() = NavDestination(this)
    /**
     * Returns the destination, so NavController treats the navigation as done and updates its
     * current destination, but no fragment is created.
     */
    override fun navigate(destination: NavDestination, args: android.os.Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?) =
        destination.also { this.args = args }
    /**
     * Reports every pop as done.
     */
    override fun popBackStack() = true
}

/** The T2 store: its list from the app server, a download into Room, the Downloaded list, the server-down message. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StoreT2Test {
    /**
     * Gives each test a fresh folder that is deleted afterwards.
     */
    @get:Rule val temp = TemporaryFolder()
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: FolderServer
    /**
     * A new in-memory database for each test instance. Main-thread queries are allowed because the
     * test reads frames with runBlocking on the main thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, Akimejit2Database::class.java).allowMainThreadQueries().build()

    @Before fun serve() {
        val dir = temp.newFolder()
        // Served as the akimejiT2 tree: the list file names Neko (3) and Miku (5), but only
        // akimejis/3 exists, which the missing-pack test relies on.
        File(dir, "akimejiT2").mkdirs()
        File(dir, "akimejiT2/listThumbs2T2.json").writeText("""{"shimejis":[{"id":3,"name":"Neko"},{"id":5,"name":"Miku"}]}""")
        File(dir, "akimejiT2/akimejis").mkdirs()
        // Each zip entry "i.png" holds a 4x4 PNG filled with one colour: entry 0 red, entry 1
        // blue. The first test checks that frame 1 comes back blue.
        ZipOutputStream(FileOutputStream(File(dir, "akimejiT2/akimejis/3"))).use { zip ->
            listOf(Color.RED, Color.BLUE).forEachIndexed { i, color ->
                zip.putNextEntry(ZipEntry("$i.png"))
                zip.write(ByteArrayOutputStream().also {
                    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
                }.toByteArray())
                zip.closeEntry()
            }
        }
        server = FolderServer(dir)
        // Set before any store is shown, so the app-server URL points at this folder.
        System.setProperty("shimeji.server.app", server.url)
        // override = true replaces the definitions that MyApplication's Koin already holds. The
        // repositories are bound to this test's database, so a download lands where the assertions
        // read.
        loadKoinModules(module(override = true) {
            single { RetrofitFactory() }
            single { ShimejiImageStore(get()) }
            single { SettingsStore(get()) }
            single { AkimejiRepository(db.listingDao()) }
            single { PetRepository(db.thumbnailDao()) }
            single { ListingCache() }
            factory { Listing() }
            viewModel { LibraryViewModelT2() }
            viewModel { ShimejiItemViewModel(shimeji = Listing()) }
        })
    }

    @After fun stop() {
        server.close()
        System.clearProperty("shimeji.server.app")
        // Stops this Koin, so the next test's application can start Koin again.
        stopKoin()
    }

    private fun idleUntil(done: () -> Boolean) {
        // Runs at most 300 rounds. Each round advances the looper clock 20 ms, checks the
        // condition and sleeps 10 ms of real time so background threads can progress. It returns
        // as soon as the condition holds and never fails by itself; the caller's assertion reports
        // a timeout.
        repeat(300) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); if (done()) return; Thread.sleep(10) }
    }

    /** A fresh activity showing the store, as the T2 pager's second page. */
    private fun showStore(): View {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup() so the store's views inflate with the app theme.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        // commitNow makes the fragment's views exist before this returns, so the content view can
        // be searched at once.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, StoreFragment()).commitNow()
        return activity.findViewById<View>(android.R.id.content)!!
    }

    private fun View.list() = findViewById<RecyclerView>(R.id.storeListViewT2)!!
    private fun View.titles() = (list().adapter as ShimejiListAdapter).currentList.map { it.title }
    /**
     * A depth-first search that returns the first MaterialButton in the view or its descendants,
     * or null if there is none.
     */
    private fun View.button(): View? = if (this is MaterialButton) this else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.button() }

    @Test
    fun bothAreListedAndOneTappedIsSavedListedAsDownloadedOpensAT2SlotAndIsLeftOutOfTheStore() {
        val store = showStore()
        // Waits for both titles and for row 0 to be laid out, because clicking needs a view holder
        // and not just adapter data.
        idleUntil { store.titles().size == 2 && store.list().findViewHolderForAdapterPosition(0) != null }
        assertEquals(listOf("Neko", "Miku"), store.titles())

        // The first tap on Neko downloads pack 3 from akimejis/3.
        store.list().findViewHolderForAdapterPosition(0)!!.itemView.button()!!.performClick()
        // Observing forever makes the LiveData active, so it loads; until then its value is null.
        val downloaded = OfflineMascotViewModel().mascots.also { it.observeForever { } }
        idleUntil { downloaded.value?.isNotEmpty() == true }
        assertEquals(listOf(3 to "Neko"), downloaded.value!!.map { it.getId() to it.getName() })
        // Frames come back as a map keyed by frame index. Index 1 is the blue entry, and pixel (2,
        // 2) lies inside the 4x4 image.
        val frames = runBlocking { AkimejiRepository(db.listingDao()).getShimejis(3, hashSetOf(0, 1)) }
        assertEquals(Color.BLUE, frames[1]!!.getPixel(2, 2))

        // tapped again once saved, it opens the T2 home with its id to fill a slot
        val recorder = RecordingNavigator()
        // The recorder is added before setGraph, so the graph's fragment destinations are created
        // by it.
        val nav = NavController(app).apply { navigatorProvider.addNavigator(recorder); setGraph(R.xml.nav_graph) }
        // The controller is first moved to the T2 pager, where the store sits, so the actions from
        // that screen are available to the tap.
        nav.navigate(R.id.fragmentViewPagerT2)
        // Attaching the controller to the store's root lets a lookup from the row's button find it
        // by walking up the view tree.
        Navigation.setViewNavController(store, nav)
        store.list().findViewHolderForAdapterPosition(0)!!.itemView.button()!!.performClick()
        assertEquals(R.id.akimejit2Fragment, nav.currentDestination!!.id)
        // The saved pack's id, 3, is passed under "addAkimejiT2".
        assertEquals(3, recorder.args!!.getInt("addAkimejiT2"))

        // A new store must leave out the downloaded pack, so only Miku remains.
        val again = showStore()
        idleUntil { again.titles() == listOf("Miku") }
        assertEquals(listOf("Miku"), again.titles())
    }

    @Test
    fun aStoppedServerShowsServerDown() {
        // Closing the server before the store is shown makes its list request fail.
        server.close()
        val store = showStore()
        val message = store.findViewById<TextView>(R.id.loading_textViewT2)!!
        idleUntil { message.text.isNotEmpty() }
        assertEquals(app.getString(R.string.server_down), message.text.toString())
    }

    @Test
    fun aPackMissingOnTheServerShowsServerDown() {
        val store = showStore()
        idleUntil { store.titles().size == 2 && store.list().findViewHolderForAdapterPosition(1) != null }
        // Miku (id 5) has no zip in the folder
        store.list().findViewHolderForAdapterPosition(1)!!.itemView.button()!!.performClick()
        // The same text view reports the failure of a single pack's download.
        val message = store.findViewById<TextView>(R.id.loading_textViewT2)!!
        idleUntil { message.text.isNotEmpty() }
        assertEquals(app.getString(R.string.server_down), message.text.toString())
    }

    @Test
    fun aNewListRebindsTheRowsThatNowShowAnotherListing() {
        // This test uses the adapter on its own, with no fragment, server or database.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val adapter = ShimejiListAdapter(activity, ShimejiItemViewModel(Listing()))
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        fun listing(id: Int, title: String) = Listing().apply { listingId = id; this.title = title }
        fun shown() = (0 until adapter.itemCount).map { i ->
            list.findViewHolderForAdapterPosition(i)?.let { DataBindingUtil.getBinding<ItemPackBinding>(it.itemView)!!.nameTextView.text.toString() } }
        adapter.submitList(listOf(listing(3, "Neko"), listing(5, "Miku")))
        idleUntil { shown() == listOf("Neko", "Miku") }
        // Rin is inserted in front, so positions 0 and 1 now hold different listings from before
        // and must be bound again, not only moved.
        adapter.submitList(listOf(listing(7, "Rin"), listing(3, "Neko"), listing(5, "Miku")))
        idleUntil { shown() == listOf("Rin", "Neko", "Miku") }
        assertEquals(listOf("Rin", "Neko", "Miku"), shown())
    }
}
