/*
 * Tests Wallhaven paging, the original-resolution fragment, the wallpaper home and saving
 * pictures, against a local stub server. The stub serves the JSON records and PNGs written into
 * its folder. fill writes 40 records and registers the test's ValueHolder with Koin as the search
 * term the paging source uses. The API comes from the app's NetworkModule and reaches the stub
 * through a system property. After each test the server is closed, the properties are cleared,
 * Glide is torn down and Koin is stopped.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven

import com.lanvarel.shimeji.live.shimejilife.start.blockWebImages
import com.lanvarel.shimeji.live.shimejilife.start.navController
import android.content.ContentProvider
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanvarel.shimeji.live.shimejilife.MainActivity
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.FragmentWallpaperHomeWallHaven
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.WallHavenFragment
import com.lanvarel.shimeji.live.shimejilife.di.NetworkModule
import com.lanvarel.shimeji.live.shimejilife.state.ValueHolder
import com.lanvarel.shimeji.live.shimejilife.ui.support.ImageSaver
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkDatabase
import com.lanvarel.shimeji.live.shimejilife.danbooru.providers.NetworkModule as DanbooruNetwork
import androidx.room.Room
import com.lanvarel.shimeji.live.shimejilife.wallhaven.repository.ImageDetailsRepository
import com.lanvarel.shimeji.live.shimejilife.wallhaven.repository.PopularDataSource
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.OriginalResolutionFragment
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.WallHavenAdapter
import com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.ImageDetailViewModel
import com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.PostViewModel
import com.lanvarel.shimeji.live.stubs.server.WallhavenServer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WallhavenScreensTest {
    @get:Rule val temp = TemporaryFolder()
    private val dir by lazy { temp.newFolder() }
    private val server by lazy { WallhavenServer(dir).also { System.setProperty("shimeji.server.wallhaven", it.url) } }
    /**
     * A new holder for each test instance; fill binds it in Koin, and tests set value to choose
     * the search.
     */
    private val search = ValueHolder()
    /**
     * Built on first use, which in each test comes after fill has started the server and set its
     * property.
     */
    private val api by lazy { NetworkModule.provideWallhavenApi(NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient())) }

    /**
     * Only the size matters to the tests; the pixels are left as created.
     */
    private fun png(w: Int, h: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /** 30 wallpapers tagged cats (newest first: c30 .. c1) and 10 tagged dogs, each with its picture. */
    private fun fill() {
        // i from 1 to 30 gives c1..c30 tagged cats, and 31 to 40 gives d31..d40 tagged dogs.
        for (i in 1..40) {
            val id = if (i <= 30) "c$i" else "d$i"
            // Created on day 10 + i/2 at hour 10 + i%2, so time rises with i: i = 2 gives day 11
            // at 10, i = 3 gives day 11 at 11. Newest first is therefore c30 down to c1, and views
            // equals i.
            File(dir, "records/$id.json").apply { parentFile!!.mkdirs() }.writeText("""{"id":"$id","category":"general",
                "purity":"sfw","tags":[{"name":"${if (i <= 30) "cats" else "dogs"}"}],"created_at":"2024-01-${10 + i / 2} ${10 + i % 2}:00:00",
                "resolution":"8x6","views":$i,"uploader":{"username":"u$i"},"path":"${server.url}full/$id.png","thumbs":{"small":"${server.url}small/$id.png"}}""")
            File(dir, "full/$id.png").apply { parentFile!!.mkdirs() }.writeBytes(png(8, 6))
        }
        // override = true replaces any earlier single of this type, so the app resolves this
        // test's holder.
        loadKoinModules(module(override = true) { single { search } })
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(500) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        assertTrue(done())
    }

    /**
     * Closing the server and stopping Koin lets the next test start a fresh server and a fresh
     * Koin context.
     */
    @After fun stop() {
        server.close()
        System.clearProperty("shimeji.server.wallhaven")
        System.clearProperty("shimeji.server.app")
        Glide.tearDown()
        stopKoin()
    }

    @Test
    fun searchListsTheTermsWallpapersOverTwoPages() {
        fill()
        search.value = "cats"
        val adapter = WallHavenAdapter {}
        val scope = MainScope()
        // The pager is collected on the main looper through MainScope, so idling the looper
        // advances it; the first page holds 24 items.
        scope.launch { PostViewModel(PopularDataSource(api)).pagingFlow.collectLatest { adapter.submitData(it) } }
        idleUntil { adapter.itemCount == 24 }
        // Binding the last tile asks for the next page.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0), 23)
        // The 30 cats fill 24 on the first page plus 6 on the second; the dogs do not match the
        // term.
        idleUntil { adapter.itemCount == 30 }
        assertEquals((30 downTo 1).map { "c$it" }, adapter.snapshot().items.map { it.id })
        // a refresh starts again from the first page
        adapter.refresh()
        // After refresh only the first page of 24 is loaded again.
        idleUntil { adapter.itemCount == 24 }
        scope.cancel()
    }

    @Test
    fun anEmptySearchAsksForHot() {
        fill()
        // With no search term set, a refresh load, with a null key, 24 items and no placeholders,
        // must return only the record tagged hot.
        File(dir, "records/h1.json").writeText("""{"id":"h1","purity":"sfw","category":"general","tags":[{"name":"hot"}],"created_at":"2024-02-01 10:00:00"}""")
        val page = kotlinx.coroutines.runBlocking {
            PopularDataSource(api).load(androidx.paging.PagingSource.LoadParams.Refresh(null, 24, false))
        } as androidx.paging.PagingSource.LoadResult.Page
        assertEquals(listOf("h1"), page.data.map { it.id })
    }

    @Test
    fun aSearchEndsAfterItsLastPage() {
        fill()
        search.value = "cats"
        val page = kotlinx.coroutines.runBlocking {
            // Page 3 with 24 per page: the 30 cats fill page 1 with 24 and page 2 with 6, so page
            // 3 is empty and a null nextKey ends paging.
            PopularDataSource(api).load(androidx.paging.PagingSource.LoadParams.Append(3, 24, false))
        } as androidx.paging.PagingSource.LoadResult.Page
        assertEquals(0, page.data.size)
        assertNull(page.nextKey)
    }

    @Test
    fun originalResolutionHidesTheLoadingTextWhenThePictureFails() {
        fill()
        val activity = Robolectric.buildActivity(HiltTestHost::class.java).setup().get()
        // missing.png is never written, so the stub cannot serve the picture and the load fails.
        val fragment = OriginalResolutionFragment().apply { arguments = bundleOf("urlFull" to "${server.url}full/missing.png") }
        // commitNow makes the fragment's view and binding ready before this line returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idleUntil { fragment.binding.progressBar.visibility == View.GONE }
        assertEquals(View.GONE, fragment.binding.loadingText.visibility)
    }

    @Test
    fun originalResolutionShowsTheFullImage() {
        fill()
        val activity = Robolectric.buildActivity(HiltTestHost::class.java).setup().get()
        val fragment = OriginalResolutionFragment().apply { arguments = bundleOf("urlFull" to "${server.url}full/c3.png") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idleUntil { fragment.binding.imageViewOriginal.drawable != null && fragment.binding.progressBar.visibility == View.GONE }
        val shown = fragment.binding.imageViewOriginal.drawable
        // Holds for any scale of an 8x6 picture: 8x6 gives 48 = 48, 16x12 gives 96 = 96.
        assertEquals(8 * shown.intrinsicHeight, 6 * shown.intrinsicWidth)
        assertEquals(View.GONE, fragment.binding.loadingText.visibility)
    }

    /** MainActivity, on the wallpapers screen's Wallhaven tab. */
    private fun openHome(): Pair<MainActivity, FragmentWallpaperHomeWallHaven> {
        // Points the app server property at the same stub; stop clears it.
        System.setProperty("shimeji.server.app", server.url)
        // The launcher intent starts MainActivity as a launch from the home screen would.
        val launcher = RuntimeEnvironment.getApplication().let { it.packageManager.getLaunchIntentForPackage(it.packageName) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().visible().get()
        // The home's pictures are on the Wallhaven image hosts, which can't be reached: Glide gets no loader for them.
        blockWebImages(activity)
        val host = activity.supportFragmentManager.findFragmentById(R.id.iddfragmentinmain) as NavHostFragment
        host.navController.navigate(R.id.fragmentViewPageWallpaper)
        shadowOf(Looper.getMainLooper()).idle()
        // the home is the wallpapers screen's second tab
        activity.findViewById<TabLayout>(R.id.tab_layout_selector_wallpaper)!!.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // ViewPager2's FragmentStateAdapter tags each page fragment f plus its item id, so f1 is
        // the second tab's fragment.
        return activity to host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.findFragmentByTag("f1") as FragmentWallpaperHomeWallHaven
    }

    @Test
    fun withoutPremiumASearchWithTwoCommasStillSearches() {
        fill()
        val (activity, home) = openHome()
        // Three terms joined by two commas, sent by the IME search action; the raw text must
        // arrive unchanged as the title of the popular destination.
        home.binding.searchTextView.setText("anime,cats,dogs")
        home.binding.searchTextView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()
        val nav = activity.navController()
        assertEquals(R.id.popular_bottom, nav.currentDestination!!.id)
        assertEquals("anime,cats,dogs", nav.currentBackStackEntry!!.arguments!!.getString("title"))
    }

    @Test
    fun theHomeShowsItsCategoriesAndAlbumsAndACategoryOpensItsResults() {
        fill()
        // Two anime records; a2 is created later, so it is listed before a1.
        for (i in 1..2) File(dir, "records/a$i.json").writeText("""{"id":"a$i","purity":"sfw","category":"anime",
            "tags":[{"name":"anime"}],"created_at":"2024-03-0$i 10:00:00"}""")
        val (activity, home) = openHome()
        val host = activity.supportFragmentManager.findFragmentById(R.id.iddfragmentinmain) as NavHostFragment
        fun RecyclerView.view(position: Int, id: Int): View = findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id)!!
        // The home lists hold 12 categories and 4 albums; the item at position 1 of each is
        // checked by its label.
        assertEquals(12, home.binding.wallpapersList.adapter!!.itemCount)
        assertEquals("Anime Pics", (home.binding.wallpapersList.view(1, R.id.txtTagName) as TextView).text)
        assertEquals(4, home.binding.albumsList.adapter!!.itemCount)
        assertEquals("High Angle", (home.binding.albumsList.view(1, R.id.textView3) as TextView).text)

        home.binding.wallpapersList.view(1, R.id.cardTag).performClick()
        // runCatching because until navigation settles the primary fragment may not be a
        // WallHavenFragment, or its adapter may be unset; those failures count as not yet.
        idleUntil { runCatching { (host.childFragmentManager.primaryNavigationFragment as WallHavenFragment).binding.recyclerView.adapter!!.itemCount }.getOrNull() == 2 }
        assertEquals("anime", activity.supportActionBar!!.title)
        val grid = (host.childFragmentManager.primaryNavigationFragment as WallHavenFragment).binding.recyclerView
        assertEquals(listOf("a2", "a1"), (grid.adapter as WallHavenAdapter).snapshot().items.map { it.id })
        // each tile is a tile before its picture arrives, not the 1 px line of a bare colour placeholder
        idleUntil { (0..1).all { grid.findViewHolderForAdapterPosition(it)?.itemView.let { v -> v != null && v.height > v.width / 2 } } }
    }

    /** The media store: keeps what is inserted (Robolectric's own refuses the wildcard image type that devices accept). */
    class MediaStoreRecorder : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns the fixed URI for every insert and copies the values so the test can read them
         * after the call.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = picture.also { inserted = ContentValues(values) }
        /**
         * The other operations do nothing: update reports one row, delete reports none, and query
         * and getType return null.
         */
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 1
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        /**
         * inserted is lateinit, so reading it before any insert throws.
         */
        companion object { lateinit var inserted: ContentValues; val picture: Uri = Uri.parse("content://media/picture/1") }
    }

    @Test
    fun theDownloadedPictureIsSavedToTheAlbum() {
        val app = RuntimeEnvironment.getApplication()
        val saved = ByteArrayOutputStream()
        Robolectric.setupContentProvider(MediaStoreRecorder::class.java, MediaStore.AUTHORITY)
        shadowOf(app.contentResolver).registerOutputStream(MediaStoreRecorder.picture, saved)
        val model = ImageDetailViewModel(ImageSaver(app),
            Room.inMemoryDatabaseBuilder(app, BookmarkDatabase::class.java).build().getBookmarkDao(),
            ImageDetailsRepository(api, DanbooruNetwork.createApi(DanbooruNetwork.createRetrofit(DanbooruNetwork.createHttpClient()))))
        model.saveImage(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888), "c3")
        val values = MediaStoreRecorder.inserted
        // The display name is the id, a run of digits and .jpg, for example c3. then digits then
        // .jpg.
        assertTrue(values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(Regex("c3\\.\\d+\\.jpg")))
        assertEquals("DCIM/Akimeji Images", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // 0xFF 0xD8 is the JPEG start-of-image marker; masking with 0xFF turns the signed bytes -1
        // and -40 into 255 and 216.
        assertEquals(listOf(0xFF, 0xD8), saved.toByteArray().take(2).map { it.toInt() and 0xFF })
    }
}
