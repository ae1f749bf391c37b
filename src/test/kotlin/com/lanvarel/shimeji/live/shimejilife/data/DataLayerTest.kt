/*
 * Exercises the data layer's Room databases, caches, repositories and view models on in-memory
 * databases, with Koin modules loaded for each test. The await extension observes a LiveData
 * forever and idles the main looper until a predicate holds, since Room delivers query results off
 * the main thread. Tests round-trip mascot frames, T2 pets, coins and slots, bookmarks and billing
 * rows. They also check which entry the two full listing caches evict, and read one preference
 * file through both settings stores. Native graphics mode gives bitmaps real pixels to compare.
 */
package com.lanvarel.shimeji.live.shimejilife.data

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.room.Room
import com.android.billingclient.api.Purchase
import com.lanvarel.shimeji.live.shimejilife.cache.ListingCache
import com.lanvarel.shimeji.live.shimejilife.cache.ShimejiImageStore
import com.lanvarel.shimeji.live.shimejilife.config.constants.AppConstants
import com.lanvarel.shimeji.live.shimejilife.data.coin.CoinDatabase
import com.lanvarel.shimeji.live.shimejilife.data.coin.RoomCoin
import com.lanvarel.shimeji.live.shimejilife.data.coin.RoomSlotT1
import com.lanvarel.shimeji.live.shimejilife.data.coin.RoomSlotT2
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.AppDatabase
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.mascotdb.MascotRepository
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.shimejidb.ShimejiRepository
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.Akimejit2Database
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.Listing
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.akimejidb.AkimejiRepository
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.petdb.PetRepository
import com.lanvarel.shimeji.live.shimejilife.sprites.SettingsStore
import com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.CachedPurchase
import com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.GoldStatus
import com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.LocalBillingDb
import com.lanvarel.shimeji.live.shimejilife.ui.login.CoinViewModel
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkDatabase
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkImage
import com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.BookmarkViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DataLayerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Each test loads Koin modules, so stopping Koin afterwards keeps one test's database bindings
     * from reaching another.
     */
    @After
    fun tearDown() = stopKoin()

    /** Observes the LiveData and runs the main looper until the value satisfies [done]. */
    private fun <T> LiveData<T>.await(done: (T?) -> Boolean): T? {
        // The empty observer makes the LiveData active; Room's LiveData runs its query only while
        // observed.
        observeForever { }
        // At most 200 rounds of 10 ms. The last value is returned even if done never held, which
        // leaves the caller's assert to fail.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (done(value)) return value
            Thread.sleep(10)
        }
        return value
    }

    /**
     * Each frame is a 4 by 3 bitmap of a single colour, so one pixel identifies it after a round
     * trip.
     */
    private fun frame(color: Int): Bitmap =
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    @Test
    fun mascotWithFramesIsSavedAndReadBackThroughTheListingCache() {
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        loadKoinModules(module(override = true) {
            single { ShimejiImageStore(get()) }
            single { MascotRepository(db.getMascotsDao()) }
            single { ShimejiRepository(db.getShimejiDao()) }
        })
        ShimejiImageStore(app).saveActiveIds(listOf(7))
        val store = ShimejiImageStore(app)
        val colors = listOf(Color.RED, Color.GREEN, Color.BLUE)
        val item = com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiItem().apply { index = 7; name = "Neko" }
        // The item is saved with three frames and read back by a new ListingCache, so the results
        // below do not come from this instance's memory.
        ListingCache().saveListing(item, colors.map(::frame))

        val cache = ListingCache()
        assertEquals(listOf(7), cache.getRecentIds())
        assertEquals("Neko", cache.findById(7)?.name)
        // Only frames 0 and 2 are requested, so the map holds just those keys, and frame 2 keeps
        // its blue pixel.
        val frames = runBlocking { ShimejiRepository(db.getShimejiDao()).getShimejis(7, hashSetOf(0, 2)) }
        assertEquals(setOf(0, 2), frames.keys)
        assertEquals(Color.BLUE, frames[2]!!.getPixel(1, 1))
        // The stored thumbnail bytes decode to a bitmap 4 pixels wide, the width of the frames
        // saved.
        assertEquals(4, store.decodeBitmap(cache.findById(7)!!.thumbBytes!!).width)
    }

    @Test
    fun t2PetWithFramesIsSavedAndReadBackThroughItsListingCache() {
        val db = Room.inMemoryDatabaseBuilder(app, Akimejit2Database::class.java).allowMainThreadQueries().build()
        loadKoinModules(module(override = true) {
            single { ShimejiImageStore(get()) }
            single { SettingsStore(get()) }
            single { AkimejiRepository(db.listingDao()) }
            single { PetRepository(db.thumbnailDao()) }
        })
        // SettingsStore keeps the T2 active ids apart from ShimejiImageStore's T1 ones, as the
        // last test checks.
        SettingsStore(app).saveActiveShimejiIds(listOf(12))
        val listing = Listing().apply { listingId = 12; title = "Miku" }
        com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.ListingCache()
            .cacheListing(listing, listOf(Color.RED, Color.GREEN).map(::frame))

        val cache = com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.ListingCache()
        assertEquals(listOf(12), cache.getListingIds())
        assertEquals("Miku", cache.findListingById(12)?.title)
        // Frame 1 is the green one of the two cached frames.
        val frames = runBlocking { AkimejiRepository(db.listingDao()).getShimejis(12, hashSetOf(1)) }
        assertEquals(Color.GREEN, frames[1]!!.getPixel(0, 0))
        // getPets returns LiveData, so it is awaited until Room delivers a non-empty list.
        val pets = PetRepository(db.thumbnailDao()).getPets().await { it?.isNotEmpty() == true }!!
        assertEquals(listOf(12), pets.map { it.getId() })
    }

    @Test
    fun afterARemovalTheFullT1ListReplacesItsOldestMascotNotTheOneJustAdded() {
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        loadKoinModules(module(override = true) {
            single { ShimejiImageStore(get()) }
            single { MascotRepository(db.getMascotsDao()) }
            single { ShimejiRepository(db.getShimejiDao()) }
        })
        // With room for two, the list holds one id after the removal. Adding 3 fills it, and
        // adding 4 must push out the older entry rather than 3, so the list ends as 4 then 3,
        // newest first.
        val cache = ListingCache().apply { setLimit(2) }
        fun item(id: Int) = com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiItem().apply { index = id }
        cache.add(item(1)); cache.add(item(2))
        cache.removeAt(0)
        cache.add(item(3)); cache.add(item(4))
        assertEquals(listOf(4, 3), cache.getRecentIds())
    }

    @Test
    fun afterARemovalTheFullT2ListReplacesItsOldestPetNotTheOneJustAdded() {
        val db = Room.inMemoryDatabaseBuilder(app, Akimejit2Database::class.java).allowMainThreadQueries().build()
        loadKoinModules(module(override = true) {
            single { SettingsStore(get()) }
            single { AkimejiRepository(db.listingDao()) }
            single { PetRepository(db.thumbnailDao()) }
        })
        // The T2 cache calls its limit capacity; the same add, remove and add sequence must end as
        // 4 then 3.
        val cache = com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.ListingCache().apply { capacity = 2 }
        cache.add(Listing().apply { listingId = 1 }); cache.add(Listing().apply { listingId = 2 })
        cache.removeAt(0)
        cache.add(Listing().apply { listingId = 3 }); cache.add(Listing().apply { listingId = 4 })
        assertEquals(listOf(4, 3), cache.getListingIds())
    }

    @Test
    fun coinsAndSlotsRoundTripThroughTheCoinViewModel() {
        // An in-memory CoinDatabase is installed before the view model is created, and the
        // repository writes below are read back through it.
        CoinDatabase.setInstance(Room.inMemoryDatabaseBuilder(app, CoinDatabase::class.java).allowMainThreadQueries().build())
        val viewModel = CoinViewModel(app)
        val repository = viewModel.getRepository()
        runBlocking {
            repository.insertFromServer(RoomCoin(1, 100))
            repository.insertFromServerSlotT1(RoomSlotT1(1, 3))
            repository.insertFromServerSlotT2(RoomSlotT2(1, 2))
        }
        assertEquals(100, viewModel.getCoinLiveData().await { it != null }?.coinStatus)
        assertEquals(3, viewModel.getSlotT1LiveData().await { it != null }?.slotT1Status)
        assertEquals(2, viewModel.getSlotT2LiveData().await { it != null }?.slotT2Status)

        // insertDecrease with 30 against the stored 100 gives 70, so it subtracts from the count
        // instead of replacing it.
        runBlocking { repository.insertDecrease(RoomCoin(1, 30)) }
        // The await waits for 70 itself, since the LiveData may first deliver the earlier 100.
        assertEquals(70, repository.getCoinLiveData().await { it?.coinStatus == 70 }?.coinStatus)
    }

    @Test
    fun bookmarksAreStoredAndObservedPerSource() {
        val db = Room.inMemoryDatabaseBuilder(app, BookmarkDatabase::class.java).build()
        val viewModel = BookmarkViewModel(db.getBookmarkDao())
        runBlocking {
            viewModel.addBookmark(BookmarkImage("a.jpg", "full", "regular", 1, 5L, "artist", "10x10", 100, "tags"))
            // The second bookmark leaves every nullable column null, so null values must
            // round-trip too.
            viewModel.addBookmark(BookmarkImage("b.jpg", null, null, 2, null, null, null, null, null))
        }
        assertEquals(listOf("a.jpg", "b.jpg"), runBlocking { viewModel.getBookmarkIds() }.sorted())
        // getBookmarks takes a source number: only a.jpg was stored under source 1, so b.jpg,
        // stored under 2, is left out.
        val fromSource1 = viewModel.getBookmarks(1).await { it != null }!!
        assertEquals(listOf("a.jpg"), fromSource1.map { it.imageName })
        assertEquals("10x10", fromSource1[0].resolution)
        runBlocking { viewModel.deleteBookmark(fromSource1[0]) }
        // After the deletion a fresh query for source 1 is awaited until it comes back empty.
        assertTrue(viewModel.getBookmarks(1).await { it?.isEmpty() == true }!!.isEmpty())
    }

    @Test
    fun entitlementAndPurchaseRowsRoundTrip() {
        val db = Room.inMemoryDatabaseBuilder(app, LocalBillingDb::class.java).allowMainThreadQueries().build()
        db.entitlementDao().insert(GoldStatus(true))
        assertTrue(db.entitlementDao().getGoldStatus().await { it != null }!!.isGold())
        // The read after this second insert returns false, so the newer GoldStatus replaces the
        // first; the await waits for that newer value.
        db.entitlementDao().insert(GoldStatus(false))
        assertEquals(false, db.entitlementDao().getGoldStatus().await { it?.isGold() == false }?.isGold())

        val json = """{"orderId":"o1","productId":"submonthly","purchaseToken":"t1"}"""
        // CachedPurchase wraps the billing Purchase, and its JSON and signature must read back
        // unchanged.
        db.purchaseDao().insert(CachedPurchase(Purchase(json, "sig")))
        val stored = db.purchaseDao().getPurchases().single().data
        assertEquals(json, stored.originalJson)
        assertEquals("sig", stored.signature)
    }

    @Test
    fun aPreferenceWrittenUnderOneNameIsReadUnderTheOthers() {
        // written as the Settings screen writes them
        app.getSharedPreferences(AppConstants.PREF_NAME, Context.MODE_MULTI_PROCESS).edit()
            .putString(AppConstants.CUSTOM_SIZE, "1.5")
            .putString(AppConstants.SPEED_CONSTANT, "0.5")
            .putString(AppConstants.SLEEP_TIME, "3")
            .putBoolean(AppConstants.NOTIFICATION_CONSTANT, false)
            .commit()
        val imageStore = ShimejiImageStore(app)
        val settingsStore = SettingsStore(app)
        // Size and speed are stored as strings, and both stores return them as doubles.
        assertEquals(1.5, imageStore.getSize(app), 0.0)
        assertEquals(1.5, settingsStore.getScaleFactor(app), 0.0)
        assertEquals(0.5, imageStore.getSpeed(app), 0.0)
        assertEquals(0.5, settingsStore.getSpeed(app), 0.0)
        // Sleep time 3 is read as minutes: 3 × 60 × 1000 gives 180000 ms in both stores.
        assertEquals(3 * 60 * 1000, imageStore.getInterval(app))
        assertEquals(3 * 60 * 1000, settingsStore.getIntervalMillis(app))
        assertEquals(false, imageStore.getFeatureEnabledPrefs(app))
        assertEquals(false, settingsStore.getFeatureEnabledPrefs(app))

        // the T1 and T2 choices stay apart
        imageStore.saveActiveIds(listOf(4, 9))
        settingsStore.saveActiveShimejiIds(listOf(2))
        assertEquals(listOf(4, 9), imageStore.getActiveIds())
        assertEquals(listOf(2), settingsStore.getActiveShimejiIds())
    }
}
