/*
 * Tests the T1 library and pack screens against a local folder served over HTTP. They cover pack
 * lists on the home and the Library tab, mascot zip downloads into Room and their row labels, a
 * stopped server and a zip cut short. Each test writes the files it needs into the served folder;
 * start points the app and storage server properties at that folder and installs fresh Koin
 * singletons over an in-memory AppDatabase. Results come from background threads, so waitFor polls
 * the main looper until a value meets its condition. stop closes the server, clears the
 * properties, stops Koin and tears Glide down.
 */
package com.lanvarel.shimeji.live.shimejilife.library

import com.lanvarel.shimeji.live.shimejilife.start.blockWebImages
import com.lanvarel.shimeji.live.shimejilife.start.navController
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.cache.ListingCache
import com.lanvarel.shimeji.live.shimejilife.cache.ShimejiImageStore
import com.lanvarel.shimeji.live.shimejilife.common.constants.AppConstants
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.AppDatabase
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.mascotdb.MascotRepository
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.shimejidb.ShimejiRepository
import com.lanvarel.shimeji.live.shimejilife.network.RetrofitFactory
import com.lanvarel.shimeji.live.shimejilife.ui.library.LibraryViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiEvent
import com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiItem
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.offline.OfflineListViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.event.PackEvent
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.PackAdapter
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.PackListObserver
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.ViewModelMain
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.viewPack.AdapterThumb
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.viewPack.FragmentViewPack
import com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiDetailViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.login.CoinViewModel
import com.lanvarel.shimeji.live.shimejilife.data.coin.CoinDatabase
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.google.firebase.firestore.FirebaseFirestore
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.robolectric.Robolectric
import android.os.Bundle
import android.widget.TextView
import com.lanvarel.shimeji.live.shimejilife.MainActivity
import androidx.databinding.DataBindingUtil
import androidx.startup.InitializationProvider
import com.lanvarel.shimeji.live.shimejilife.binding.OfflineItemBinding
import com.lanvarel.shimeji.live.shimejilife.binding.ActionItemBinding
import com.lanvarel.shimeji.live.shimejilife.binding.PackItemBinding
import com.lanvarel.shimeji.live.shimejilife.binding.PromoBannerItemBinding
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.data.PackData
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import com.lanvarel.shimeji.live.stubs.server.FolderServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.offline.OfflineSelectorFragment
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.akimejiT2Library.offline.OfflineSelectorFragmentT2
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    /**
     * A new folder for each test, deleted by JUnit afterwards; it is the root FolderServer serves.
     */
    @get:Rule val temp = TemporaryFolder()
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var dir: File
    private lateinit var server: FolderServer

    @Before fun start() {
        dir = temp.newFolder()
        server = FolderServer(dir)
        // The app and storage endpoints read the same folder, so the pack JSON and the mascot zips
        // sit side by side.
        listOf("app", "storage").forEach { System.setProperty("shimeji.server.$it", server.url) }
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        // override replaces earlier definitions, so each test's repositories point at its own
        // in-memory database.
        loadKoinModules(module(override = true) {
            single { RetrofitFactory() }
            // get() resolves the store's constructor argument from Koin's existing definitions.
            single { ShimejiImageStore(get()) }
            single { MascotRepository(db.getMascotsDao()) }
            single { ShimejiRepository(db.getShimejiDao()) }
            single { ListingCache() }
            // factory rather than single, so each request gets a new ShimejiItem.
            factory { ShimejiItem() }
        })
    }

    @After fun stop() {
        server.close()
        listOf("app", "storage").forEach { System.clearProperty("shimeji.server.$it") }
        // Stopping Koin clears the global container, so nothing registered here carries into the
        // next test.
        stopKoin()
        Glide.tearDown()
    }

    /**
     * Checks up to 300 times, draining the main looper and sleeping 10 ms between checks (about 3
     * s of sleep in all). It returns the first value that satisfies done, or else the last value
     * read, so the caller's assertion reports it. By default it waits for a non-null value.
     */
    private fun <T> waitFor(value: () -> T, done: (T) -> Boolean = { it != null }): T {
        repeat(300) { if (done(value())) return value(); shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        return value()
    }

    @Test
    fun homeRowAndLibraryTabListThePacksOfTheFolder() {
        // Two packs, written to the file name AppConstants gives the pack list.
        File(dir, AppConstants.NETLIFYJSONv33).writeText("""{"packs":[{"id":1,"title":"Cats"},{"id":2,"title":"Dogs"}]}""")
        val model = ViewModelMain()
        val adapter = PackAdapter(app)
        // PackListObserver pushes each loaded list into the adapter, so the titles are read from
        // the adapter's current list.
        model.getPacksLiveData().observeForever(PackListObserver(adapter))
        model.handleEvent(PackEvent.LoadPacks)
        assertEquals(listOf("Cats", "Dogs"), waitFor({ adapter.currentList.map { it.title } }, { it.size == 2 }))

        // the T1 library's Library tab draws a row for each
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController().navigate(R.id.fragmentViewPagerT1library)
        shadowOf(Looper.getMainLooper()).idle()
        // Tab 1 is the Library tab; its list view is polled because it appears after the tab is
        // selected.
        activity.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        val packs = waitFor({ activity.findViewById<RecyclerView>(R.id.packListView) })!!
        // A row counts only once it is laid out with a non-zero height, so both packs must be
        // drawn, not merely bound.
        assertEquals(2, waitFor({ (0..1).count { (packs.findViewHolderForAdapterPosition(it)?.itemView?.height ?: 0) > 0 } }, { it == 2 }))
    }

    @Test
    fun aPackWhoseBannerFailsStillShowsItsTitleOnTheHomeRowAndInTheLibraryTab() {
        // The banner URL never loads, and blockWebImages makes web loads fail at once; the title
        // must still show.
        File(dir, AppConstants.NETLIFYJSONv33).writeText("""{"packs":[{"id":1,"title":"Cats","promobanner":"http://banners.invalid/cats.png"}]}""")
        blockWebImages(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Returns the first row of the given list once it exists; !! fails if the wait times out.
        fun row(list: Int) = waitFor({ activity.findViewById<RecyclerView>(list)?.findViewHolderForAdapterPosition(0) })!!.itemView
        // The home row is bound as PromoBannerItemBinding and the Library tab's row as
        // PackItemBinding; both expose promoTitle.
        assertEquals("Cats", waitFor({ DataBindingUtil.getBinding<PromoBannerItemBinding>(row(R.id.packListViewHome))!!.promoTitle.text.toString() }, { it == "Cats" }))
        activity.navController().navigate(R.id.fragmentViewPagerT1library)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        assertEquals("Cats", waitFor({ DataBindingUtil.getBinding<PackItemBinding>(row(R.id.packListView))!!.promoTitle.text.toString() }, { it == "Cats" }))
    }

    @Test
    fun stoppedServerLeavesThePackListUnset() {
        // The server is closed before the load, so the request fails.
        server.close()
        val model = ViewModelMain()
        model.handleEvent(PackEvent.LoadPacks)
        // Waits the full timeout for a value that should never come, then checks that the live
        // data was left unset rather than given even an empty list.
        waitFor({ model.getPacksLiveData().value })
        assertNull(model.getPacksLiveData().value)
    }

    /** A mascot's zip of two frames in the storage folder. */
    private fun zip(name: String) = ZipOutputStream(File(dir, name).outputStream()).use { zip ->
        listOf(Color.RED, Color.GREEN).forEachIndexed { i, color ->
            val png = ByteArrayOutputStream().also {
                // Each frame is a 4x3 bitmap of one colour compressed to PNG in memory; red
                // becomes shime0.png and green becomes shime1.png.
                Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            zip.putNextEntry(ZipEntry("shime$i.png")); zip.write(png.toByteArray()); zip.closeEntry()
        }
    }

    @Test
    fun tapDownloadsTheZipAndTheMascotIsListedUnderDownloaded() {
        zip("neko.zip")
        val model = LibraryViewModel(app)
        // statusText carries the zip's file name in the served folder, and index 5 becomes the
        // saved mascot's id.
        val row = ShimejiItem().apply { index = 5; name = "Neko"; statusText = "neko.zip" }
        val states = ArrayList<Int>()
        // Every label the row goes through is recorded, so the last one is its final state.
        model.thumb.observeForever { states += it.labelResId }
        model.onEvent(ShimejiEvent.Click(0, row))

        // An empty observeForever keeps Room's live data active, so it emits without a lifecycle
        // owner.
        val downloaded = OfflineListViewModel().shimejiList!!.also { it.observeForever { } }
        // Mascot 5 shows up in Room once the download is stored.
        assertEquals(listOf(5), waitFor({ downloaded.value?.map { it.id } }, { it == listOf(5) }))
        assertEquals(R.string.download_finish, waitFor({ states.last() }, { it == R.string.download_finish }))

        // chosen under Downloaded (the library's first tab), it opens the T1 dashboard, which puts it in a slot
        // the manifest's startup provider (WorkManager) starts as with the app's process
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.navController()
        nav.navigate(R.id.fragmentViewPagerT1library)
        // Row 0 of the Downloaded tab is mascot 5; its action button sends it to the T1 dashboard.
        val list = waitFor({ activity.findViewById<RecyclerView>(R.id.offlineListView)?.findViewHolderForAdapterPosition(0) })!!
        DataBindingUtil.getBinding<OfflineItemBinding>(list.itemView)!!.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The id reaches mainFragment as the addShimejiFromListOfflineFragment argument, and the
        // dashboard saves it as the only active id.
        assertEquals(5, nav.getBackStackEntry(R.id.mainFragment).arguments!!.getInt("addShimejiFromListOfflineFragment"))
        assertEquals(listOf(5), ShimejiImageStore(app).getActiveIds())
        // then the dashboard opens its premium offer
        assertEquals(R.id.shopFragment, nav.currentDestination!!.id)
    }

    @Test
    fun theDownloadedListsLeaveNoEntitlementObserverBehindOnceTheirViewsAreGone() {
        // The theme is set before setup, so the fragments' views inflate under AppTheme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val t1 = OfflineSelectorFragment()
        val t2 = OfflineSelectorFragmentT2()
        val fragments = activity.supportFragmentManager
        fragments.beginTransaction().add(android.R.id.content, t1).add(android.R.id.content, t2).commitNow()
        // as after taps on two saved mascots, then with their views made again
        repeat(2) { t1.showInterstitialAd(); t2.loadInterstitialAd() }
        // Detaching and attaching destroy and recreate both views, and the removal then ends the
        // fragments.
        fragments.beginTransaction().detach(t1).detach(t2).commitNow()
        fragments.beginTransaction().attach(t1).attach(t2).commitNow()
        fragments.beginTransaction().remove(t1).remove(t2).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the T1 fragment's billing view model is checked for leftover entitlement observers.
        assertFalse(t1.billingViewModel.entitlementLiveData.hasObservers())
    }

    @Test
    fun aZipCutShortLeavesTheRowTappableAgain() {
        zip("cut.zip")
        // The file is cut to half its bytes, so the archive ends early.
        File(dir, "cut.zip").run { writeBytes(readBytes().copyOf(length().toInt() / 2)) }
        val model = LibraryViewModel(app)
        val row = ShimejiItem().apply { index = 5; name = "Neko"; statusText = "cut.zip" }
        val states = ArrayList<Pair<Int, Boolean?>>()
        // Each state is recorded as its label paired with its enabled flag.
        model.thumb.observeForever { states += it.labelResId to it.enabled }
        model.onEvent(ShimejiEvent.Click(0, row))
        val tappable = R.string.tap_to_download to true
        // After the failed download the row returns to its tap-to-download label and is enabled
        // again.
        assertEquals(tappable, waitFor({ states.lastOrNull() }, { it == tappable }))
    }

    @Test
    fun aDownloadInAPackMarksOnlyItsOwnRowFinished() {
        // Only kelp.zip exists; tora.zip is never written and its row is never tapped.
        zip("kelp.zip")
        // A fresh in-memory coin database for this test.
        CoinDatabase.setInstance(Room.inMemoryDatabaseBuilder(app, CoinDatabase::class.java).allowMainThreadQueries().build())
        blockWebImages(app)
        val pack = PackData.Packs(id = 1, title = "Sea", shimejigif = arrayListOf(
            PackData.PackGif(gifId = 1, name = "Kelp", gifUrl = "kelp.zip"), PackData.PackGif(gifId = 2, name = "Tora", gifUrl = "tora.zip")))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController().navigate(R.id.fragmentViewPack, bundleOf("pack" to pack))
        // Waits until both rows are bound, since row(1) is read later.
        val list = waitFor({ activity.findViewById<RecyclerView>(R.id.thumbPerPackListView) }, { it?.findViewHolderForAdapterPosition(1) != null })!!
        // Reads a row as its subtitle text paired with its first button's text.
        fun row(i: Int) = DataBindingUtil.getBinding<ActionItemBinding>(list.findViewHolderForAdapterPosition(i)!!.itemView)!!
            .run { subtitleText.text.toString() to firstButton.text.toString() }
        // Row 0's first button starts the Kelp download.
        DataBindingUtil.getBinding<ActionItemBinding>(list.findViewHolderForAdapterPosition(0)!!.itemView)!!.firstButton.performClick()

        val downloaded = OfflineListViewModel().shimejiList!!.also { it.observeForever { } }
        assertEquals(listOf(1), waitFor({ downloaded.value?.map { it.id } }, { it == listOf(1) }))
        // once Room holds it, the tapped row reads finished and stays so; the other row keeps its own name
        val finished = "Kelp" to app.getString(R.string.download_finish)
        assertEquals(finished, waitFor({ row(0) }, { it == finished }))
        // Twenty more rounds of looper work; the finished label must not be replaced by a later
        // update.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(finished, row(0))
        // Row 1 still shows its own name and the tap label.
        assertEquals("Tora" to app.getString(R.string.tap_to_download), row(1))
    }

    @Test
    fun mascot116DownloadsOnlyForPremium() {
        CoinDatabase.setInstance(Room.inMemoryDatabaseBuilder(app, CoinDatabase::class.java).allowMainThreadQueries().build())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        // Only the event the adapter emits is checked, so nothing is downloaded here.
        val row = ShimejiItem().apply { index = 116; name = "Gold"; statusText = "gold.zip" }
        fun tap(): ShimejiEvent? {
            // A new adapter is built for each tap, because Behavior.isVerbose() is passed in once
            // at construction.
            val adapter = AdapterThumb(activity, ShimejiDetailViewModel(row), Behavior.isVerbose(), CoinViewModel(app),
                FirebaseFirestore.getInstance(), FragmentViewPack())
            val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
            activity.setContentView(list)
            adapter.submitList(listOf(row))
            // Tapping the status button either sets the adapter's event to a Click or leaves it
            // null.
            waitFor({ list.findViewHolderForAdapterPosition(0) as AdapterThumb.ThumbViewHolder? })!!.statusButton.performClick()
            return adapter.event.value
        }
        // With the flag off, the tap for index 116 emits nothing.
        assertNull(tap())
        Behavior.setVerbose(true)
        // The flag is global, so finally turns it off again even if the assertion fails.
        try {
            assertEquals(ShimejiEvent.Click(0, row), tap())
        } finally {
            Behavior.setVerbose(false)
        }
    }

    @Test
    fun openingAPackShowsItsTitleAndListsItsMascots() {
        CoinDatabase.setInstance(Room.inMemoryDatabaseBuilder(app, CoinDatabase::class.java).allowMainThreadQueries().build())
        // The banners name outside hosts: every http image load fails at once instead of reaching them.
        blockWebImages(app)
        val pack = PackData.Packs(id = 1, title = "Cats", shimejigif = arrayListOf(
            PackData.PackGif(gifId = 5, name = "Neko", gifUrl = "neko.zip"), PackData.PackGif(gifId = 6, name = "Tora", gifUrl = "tora.zip")))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The pack is passed as a Serializable argument under the key pack, matching the bundleOf
        // navigation used in the other tests.
        val fragment = FragmentViewPack().apply { arguments = Bundle().apply { putSerializable("pack", pack) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Cats", fragment.requireView().findViewById<TextView>(R.id.title)!!.text.toString())
        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.thumbPerPackListView)!!
        // Both mascots in the pack become rows.
        assertEquals(2, rows.adapter!!.itemCount)
        // each row's second button names the animations unlock
        for (i in 0..1) assertEquals(app.getString(R.string.layout_button_unlock_animations),
            waitFor({ rows.findViewHolderForAdapterPosition(i) as AdapterThumb.ThumbViewHolder? })!!.unlockButton.text.toString())
    }
}
