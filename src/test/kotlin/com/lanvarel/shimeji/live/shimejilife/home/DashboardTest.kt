/*
 * Drives MainActivity under Robolectric to check both home dashboards: the service switches,
 * filling and clearing mascot slots, the reward button, and slot and animation purchases paid with
 * coins. Each test first seeds state: in-memory Room databases injected through Koin, the
 * active-id stores and a Firestore user document. It then launches the activity through the
 * launcher intent and moves through its nav graph. Results arrive on the main looper after a tap,
 * so idle and until pump it before assertions. The init block and tearDown reset the process-wide
 * pieces around every test: the server property, coin cache, sign-in and Glide.
 */
package com.lanvarel.shimeji.live.shimejilife.home

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.SignInActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.lanvarel.shimeji.live.shimejilife.MainActivity
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.cache.ListingCache
import com.lanvarel.shimeji.live.shimejilife.cache.ShimejiImageStore
import com.lanvarel.shimeji.live.shimejilife.data.coin.CoinDatabase
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.AppDatabase
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.mascotdb.MascotRepository
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.shimejidb.ShimejiRepository
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.Akimejit2Database
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.Listing
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.akimejidb.AkimejiRepository
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.petdb.PetRepository
import com.lanvarel.shimeji.live.shimejilife.sprites.SettingsStore
import com.lanvarel.shimeji.live.shimejilife.system.akimeji.displayservice.AkimejiService
import com.lanvarel.shimeji.live.shimejilife.start.blockWebImages
import com.lanvarel.shimeji.live.shimejilife.system.shimeji.displayservice.ShimejiService
import com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiItem
import com.lanvarel.shimeji.live.shimejilife.ui.login.CoinRepository
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.data.PackData
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.viewPack.AdapterThumb
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.viewPack.FragmentViewPack
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.MainFragment
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit2.Akimejit2Fragment
import com.lanvarel.shimeji.live.stubs.server.FolderServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.nio.file.Files

/** The two home dashboards, reached through MainActivity's nav graph: the on-top switches, slot filling, coins and slots. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DashboardTest {
    /**
     * The Robolectric application that every helper below builds its stores, databases and
     * services from.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each test instance gets a new temporary folder behind FolderServer; init points the app's
     * server property at its url and tearDown closes it.
     */
    private val server = FolderServer(Files.createTempDirectory("home").toFile())

    /**
     * Runs for each test instance before any activity is built, so the app sees the server url,
     * the granted overlay permission and the new coin stores on first use.
     */
    init {
        System.setProperty("shimeji.server.app", server.url)
        ShadowSettings.setCanDrawOverlays(true)
        // a fresh coin cache and server record per test (both are process-wide)
        CoinDatabase.setInstance(Room.inMemoryDatabaseBuilder(app, CoinDatabase::class.java).allowMainThreadQueries().build())
        // CoinRepository's constructor is reached by reflection with access forced, and the new
        // instance is published in place of the one an earlier test left behind.
        CoinRepository.publishInstance(CoinRepository::class.java.getDeclaredConstructor(Application::class.java)
            .apply { isAccessible = true }.newInstance(app))
        // Starting each test with Behavior's verbose flag off keeps one test's setting from
        // reaching the next.
        Behavior.setVerbose(false)
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("shimeji.server.app")
        // Signing out undoes the coin tests' sign-ins, so the next test starts signed out.
        FirebaseAuth.getInstance().signOut()
        // Drops the Glide singleton so each test builds its own.
        Glide.tearDown()
    }

    /**
     * Runs five rounds of a 10 ms sleep followed by a main-looper drain, so results posted from
     * Room or network threads during a sleep are delivered too; that is about 50 ms per call plus
     * the drained work.
     */
    private fun idle() = repeat(5) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Returns n separate 30x40 bitmaps filled red, the frames a saved mascot is stored with;
     * saveT1 passes 3 and saveT2 passes 10.
     */
    private fun frames(n: Int) = (0 until n).map {
        Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
    }

    /** Saves T1 mascots as a download does (frames in Room, the thumbnail in the list). */
    private fun saveT1(vararg ids: Int) {
        // Builds a new in-memory AppDatabase each call, and override replaces the repositories
        // registered by an earlier call or test; with no ids this still leaves an empty T1 store.
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        loadKoinModules(module(override = true) {
            single { MascotRepository(db.getMascotsDao()) }
            single { ShimejiRepository(db.getShimejiDao()) }
        })
        // Each id is saved under the name m<id>, which the library test later looks for in the
        // Downloaded list.
        for (id in ids) ListingCache().saveListing(ShimejiItem().apply { index = id; name = "m$id" }, frames(3))
    }

    /**
     * Does for T2 what saveT1 does for T1: a fresh Akimejit2Database behind the Koin repositories,
     * then one listing titled m<id> with ten frames per id, saved through the T2 ListingCache.
     */
    private fun saveT2(vararg ids: Int) {
        val db = Room.inMemoryDatabaseBuilder(app, Akimejit2Database::class.java).allowMainThreadQueries().build()
        loadKoinModules(module(override = true) {
            single { AkimejiRepository(db.listingDao()) }
            single { PetRepository(db.thumbnailDao()) }
        })
        for (id in ids) com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.ListingCache()
            .cacheListing(Listing().apply { listingId = id; title = "m$id" }, frames(10))
    }

    /** Launches MainActivity through the launcher intent: the home. */
    private fun launch(): NavHostFragment {
        // Resolves the launcher intent from the manifest, so the activity starts as the home
        // screen would start it; !! fails at once if none is declared.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        // iddfragmentinmain is the activity's NavHostFragment; tests navigate through its
        // controller.
        return activity.supportFragmentManager.findFragmentById(R.id.iddfragmentinmain) as NavHostFragment
    }

    /** Launches MainActivity and goes to [destination] with [args] through the nav graph. */
    private fun go(destination: Int, vararg args: Pair<String, Any>): NavHostFragment {
        val host = launch()
        // The pairs become the destination's argument bundle, e.g. addShimejiFromListFragment to
        // 3.
        host.navController.navigate(destination, bundleOf(*args))
        idle()
        return host
    }

    /**
     * The destination on screen is the last matching fragment in the host's child manager; last()
     * throws if no fragment of type F is there.
     */
    private inline fun <reified F : Fragment> NavHostFragment.shown() = childFragmentManager.fragments.filterIsInstance<F>().last()

    /**
     * Handles the Int-argument case: navigate, then return the shown fragment of type F.
     */
    private inline fun <reified F : Fragment> open(destination: Int, vararg args: Pair<String, Int>) = go(destination, *args).shown<F>()

    private fun markRunning(service: Class<*>) {
        // Replaces the ActivityManager's list of running services with this one service; that is
        // what makes the switch tap after it stop the service instead of starting it.
        val info = ActivityManager.RunningServiceInfo().apply { this.service = ComponentName(app, service) }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(info))
    }

    /**
     * Gives the resource id a drawable was created from, which tells the ic_add and ic_lock icons
     * apart in the slot checks.
     */
    private fun ImageView.shows() = shadowOf(drawable).createdFromResId

    /** Runs the main looper until [done] holds (Room and the stand-ins answer on other threads or later). */
    private fun until(done: () -> Boolean) {
        // Polls for up to five seconds, pumping the looper in idle's 50 ms steps; the final
        // assertTrue turns a timeout into a test failure instead of a silent pass.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) idle()
        assertTrue(done())
    }

    /**
     * A slot purchase takes two taps: the slot opens a dialog, and that dialog's buypopup view is
     * the buy action. The latest dialog is the one the slot just opened.
     */
    private fun buy(slot: ImageView) {
        slot.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buypopup)!!.performClick()
        idle()
    }

    /**
     * Collects the text of every TextView under view, depth first; buttons count because they are
     * TextViews, and other leaf views add nothing. Used to find a message in a dialog's window.
     */
    private fun shownTexts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Tapping the T1 switch goes through three branches. With the overlay permission off, it opens
     * the permission screen and starts nothing. With it on and ids 3 and 5 active, it starts
     * ShimejiService with the start action. Once the service is reported running, the next tap
     * stops it.
     */
    @Test
    fun t1SwitchStartsAndStopsShimejiServiceAndAsksForAMascotWhenNoneIsChosen() {
        saveT1(3, 5)
        ShimejiImageStore(app).saveActiveIds(listOf(3, 5))
        val home = open<MainFragment>(R.id.mainFragment)
        val switch = home.binding.switchMaterial
        // without the overlay permission the switch asks for it first
        ShadowSettings.setCanDrawOverlays(false)
        switch.performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(home.requireActivity()).nextStartedActivity.action)
        assertNull(shadowOf(app).nextStartedService)

        ShadowSettings.setCanDrawOverlays(true)
        switch.performClick()
        val start = shadowOf(app).nextStartedService
        assertEquals(ShimejiService::class.java.name, start.component!!.className)
        assertEquals("com.redmagic.start", start.action)
        assertTrue(switch.isChecked)

        // With ShimejiService listed as running, the next tap sends the stop action and leaves the
        // switch unchecked.
        markRunning(ShimejiService::class.java)
        switch.performClick()
        assertEquals("com.redmagic.stop", shadowOf(app).nextStoppedService.action)
        assertFalse(switch.isChecked)

        // tapping a chosen mascot's slot takes it out
        home.binding.activeThumb1.performClick()
        // Slot 1 is cleared before slot 0; afterwards the active-id list is empty and slot 0 shows
        // the add icon again.
        home.binding.activeThumb0.performClick()
        assertEquals(emptyList<Int>(), ShimejiImageStore(app).getActiveIds())
        assertEquals(R.drawable.ic_add, home.binding.activeThumb0.shows())
        // With no mascot chosen, the tap shows the R.string.first toast and starts no service,
        // even though the permission is granted.
        switch.performClick()
        assertEquals(app.getString(R.string.first), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedService)
    }

    /**
     * The T2 switch follows the same start, stop and empty-choice path, using AkimejiService, its
     * own actions and SettingsStore's id list; its empty-choice toast is checked by its literal
     * text.
     */
    @Test
    fun t2SwitchStartsAndStopsAkimejiServiceAndAsksForAMascotWhenNoneIsChosen() {
        // Listing 4 is saved and made the only active id, so the first tap has a mascot to run.
        saveT2(4)
        SettingsStore(app).saveActiveShimejiIds(listOf(4))
        val home = open<Akimejit2Fragment>(R.id.akimejit2Fragment)
        val switch = home.binding.enableSwitch
        switch.performClick()
        val start = shadowOf(app).nextStartedService
        assertEquals(AkimejiService::class.java.name, start.component!!.className)
        assertEquals("com.redmagic.start2", start.action)

        markRunning(AkimejiService::class.java)
        switch.performClick()
        assertEquals("com.redmagic.stop2", shadowOf(app).nextStoppedService.action)
        assertFalse(switch.isChecked)

        home.binding.activeThumb0.performClick()
        assertEquals(emptyList<Int>(), SettingsStore(app).getActiveShimejiIds())
        switch.performClick()
        assertEquals("First, select one Akimeji T2", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedService)
    }

    /**
     * Both dashboards take a mascot from their destination's arguments: T1 reads the keys
     * addShimejiFromListFragment and addShimejiFromListOfflineFragment, and T2 reads addAkimejiT2.
     */
    @Test
    fun aMascotChosenInTheListsFillsADashboardSlot() {
        saveT1(3, 5)
        saveT2(4)
        val host = go(R.id.mainFragment, "addShimejiFromListFragment" to 3, "addShimejiFromListOfflineFragment" to 5)
        // Both ids land in the T1 store, 3 before 5.
        assertEquals(listOf(3, 5), ShimejiImageStore(app).getActiveIds())
        // after adding, the dashboard offers the premium (the shop); back on it, both slots show their mascots
        assertEquals(R.id.shopFragment, host.navController.currentDestination!!.id)
        // inclusive false pops the shop but keeps mainFragment, so the dashboard is shown again.
        host.navController.popBackStack(R.id.mainFragment, false)
        idle()
        // Slot 1 holds mascot 5; a BitmapDrawable there means its saved thumbnail is shown rather
        // than an icon resource.
        assertTrue(host.shown<MainFragment>().binding.activeThumb1.drawable is BitmapDrawable)

        val t2 = open<Akimejit2Fragment>(R.id.akimejit2Fragment, "addAkimejiT2" to 4)
        assertEquals(listOf(4), SettingsStore(app).getActiveShimejiIds())
        assertTrue(t2.binding.activeThumb0.drawable is BitmapDrawable)
    }

    /**
     * Mascot 3 is saved but not active, so the home's first slot is empty. Tapping it opens the T1
     * library, whose Downloaded list then shows m3.
     */
    @Test
    fun t1EmptySlotOpensTheT1LibraryWhoseDownloadedTabListsASavedMascot() {
        saveT1(3)
        // Web images on the home fail at once under blockWebImages, so only local data fills the
        // screens.
        blockWebImages(app)
        val host = launch()
        idle()
        // The screen shown after launch has its own activeThumb0 slot, found through the host's
        // view.
        val slot = host.requireView().findViewById<ImageView>(R.id.activeThumb0)!!
        assertEquals(R.drawable.ic_add, slot.shows())
        slot.performClick()
        idle()
        assertEquals(R.id.fragmentViewPagerT1library, host.navController.currentDestination!!.id)
        val downloaded = host.requireView().findViewById<RecyclerView>(R.id.offlineListView)!!
        // Room fills the list on another thread, so the item count and the m3 text are polled
        // together.
        until { downloaded.adapter!!.itemCount == 1 && "m3" in shownTexts(downloaded) }
    }

    /**
     * Coin trace: the server starts at 8800, and a rewarded ad adds 100 for 8900. The third T1
     * slot costs 5000, leaving 3900 and setting slotst1 to 3. The second T2 slot brings the
     * balance to 0 and slotst2 to 2. With 0 coins the third T2 slot is refused with a toast, and
     * after signing out the same tap opens a login dialog.
     */
    @Test
    fun coinsFromARewardedAdBuySlotsOnBothDashboardsAndTooFewOrSignedOutAreRefused() {
        // No mascots are saved; these calls only install empty repositories for both dashboards.
        saveT1()
        saveT2()
        // The user signs in before the dashboard opens so it finds an account; the test reads and
        // writes users/token directly.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        val user = FirebaseFirestore.getInstance().collection("users").document("token")
        // slotst1 2 leaves T1 slot 2 locked and slotst2 1 leaves T2 slot 1 locked; the purchases
        // below open these slots.
        user.set(mapOf("coins" to 8800, "slotst1" to 2, "slotst2" to 1))
        val coins = CoinRepository.getInstance(app)
        // Reads one field of the server document; Firestore returns integers as Long, so the value
        // goes through Number.
        fun server(field: String) = (user.get().result.get(field) as Number).toInt()

        val host = go(R.id.mainFragment)
        val t1 = host.shown<MainFragment>()
        until { coins.getCoinAmount() == 8800 } // the dashboard's copy of the account
        t1.binding.rewardAds.performClick()
        // The reward is checked on both sides: the Firestore field and the local coin cache both
        // reach 8900.
        until { server("coins") == 8900 && coins.getCoinAmount() == 8900 }

        assertEquals(R.drawable.ic_lock, t1.binding.activeThumb2.shows())
        // 8900 minus 5000 for the slot leaves 3900, both on the server and in the cache.
        buy(t1.binding.activeThumb2)
        until { t1.binding.activeThumb2.shows() == R.drawable.ic_add }
        assertEquals(3900, server("coins"))
        assertEquals(3, server("slotst1"))
        assertEquals(3900, coins.getCoinAmount())

        // Same account on the T2 dashboard, where slot 1 is locked under slotst2 1.
        host.navController.navigate(R.id.akimejit2Fragment)
        idle()
        val t2 = host.shown<Akimejit2Fragment>()
        buy(t2.binding.activeThumb1)
        until { t2.binding.activeThumb1.shows() == R.drawable.ic_add }
        assertEquals(0, server("coins"))
        assertEquals(2, server("slotst2"))

        // With 0 coins the third T2 slot is refused by toast. After signing out, the same tap
        // opens a dialog showing R.string.needlogin.
        buy(t2.binding.activeThumb2)
        assertEquals("You don't have enough candy", ShadowToast.getTextOfLatestToast())
        FirebaseAuth.getInstance().signOut()
        buy(t2.binding.activeThumb2)
        assertTrue(shownTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains(app.getString(R.string.needlogin)))
    }

    /**
     * Starts signed out, then signs in mid-run through the login screen's Google chooser. The
     * account must reach the coin cache so that a reward (4900 + 100 = 5000) pays for the
     * 5000-coin T1 slot, leaving 0 and setting slotst1 to 3.
     */
    @Test
    fun afterASignInDuringTheRunARewardReachesBothStoresAndBuysASlot() {
        saveT1()
        val coins = CoinRepository.getInstance(app)
        val host = go(R.id.mainFragment) // signed out: the dashboard's view model has no account to copy
        val activity = host.requireActivity() as MainActivity
        host.navController.navigate(R.id.loginFragment)
        idle()
        // The login button starts the sign-in chooser for a result; that intent is replayed into
        // SignInActivity to produce the account.
        activity.findViewById<TextView>(R.id.loginButton)!!.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        val chooser = Robolectric.buildActivity(SignInActivity::class.java, started.intent).setup().get()
        // The user document is named after the chosen account's id, read from the chooser's result
        // intent.
        val user = FirebaseFirestore.getInstance().collection("users")
            .document(GoogleSignIn.getSignedInAccountFromIntent(shadowOf(chooser).resultIntent).result.id)
        // Written before the result is delivered, so the account copied on sign-in already holds
        // 4900 coins and two T1 slots.
        user.set(mapOf("coins" to 4900, "slotst1" to 2))
        fun server(field: String) = (user.get().result.get(field) as Number).toInt()
        // the chooser's answer reaches MainActivity (1339), which takes Room's copy of the account
        shadowOf(activity).receiveResult(started.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        until { coins.getCoinAmount() == 4900 }

        // The dashboard was created before the sign-in, and the reward must still reach both
        // stores.
        host.navController.popBackStack(R.id.mainFragment, false)
        idle()
        val t1 = host.shown<MainFragment>()
        t1.binding.rewardAds.performClick()
        until { server("coins") == 5000 && coins.getCoinAmount() == 5000 }
        buy(t1.binding.activeThumb2)
        until { t1.binding.activeThumb2.shows() == R.drawable.ic_add }
        assertEquals(0 to 3, server("coins") to server("slotst1"))
    }

    /** The pack screen's unlock (physics, 4100, takes the same path with its own flag). */
    @Test
    fun coinsUnlockAMascotsAnimationsOnceAndTooFewAreRefused() {
        saveT1()
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        val user = FirebaseFirestore.getInstance().collection("users").document("token")
        user.set(mapOf("coins" to 8800))
        val coins = CoinRepository.getInstance(app)
        // Two mascots, ids 5 and 6, which become rows 0 and 1 of the pack list.
        val pack = PackData.Packs(id = 1, title = "Cats", shimejigif = arrayListOf(
            PackData.PackGif(gifId = 5, name = "Neko"), PackData.PackGif(gifId = 6, name = "Tora")))
        // The pack is passed as the fragment's pack argument.
        val list = go(R.id.fragmentViewPack, "pack" to pack).shown<FragmentViewPack>().requireView()
            .findViewById<RecyclerView>(R.id.thumbPerPackListView)!!
        until { coins.getCoinAmount() == 8800 }
        // An unlock takes three taps: the row's unlock button, the dialog's unlockanimations
        // option, then the MaterialDialog's positive button to confirm.
        fun unlockAnimations(row: Int) {
            (list.findViewHolderForAdapterPosition(row) as AdapterThumb.ThumbViewHolder).unlockButton.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.unlockanimations)!!.performClick()
            idle()
        }
        fun confirm() = (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick().also { idle() }

        // 8800 minus 3600 means the unlock costs 5200. The server keeps the flag under akimeji,
        // keyed by the gif id as the string 5, and returns the balance as Long, hence 3600L.
        unlockAnimations(0)
        confirm()
        until { coins.getCoinAmount() == 3600 }
        assertEquals(3600L, user.get().result.get("coins"))
        assertEquals(mapOf("5" to mapOf("paidenable" to true)), user.get().result.get("akimeji"))
        assertEquals(app.getString(R.string.exito), ShadowToast.getTextOfLatestToast())
        // the unlock is kept: the next tap says so and asks for nothing
        unlockAnimations(0)
        assertTrue(shownTexts(ShadowDialog.getLatestDialog().window!!.decorView).contains(app.getString(R.string.itemadquirido)))

        // Row 1 needs the same 5200 but only 3600 remain, so the sindulces toast appears and
        // neither balance moves.
        unlockAnimations(1)
        confirm()
        assertEquals(app.getString(R.string.sindulces), ShadowToast.getTextOfLatestToast())
        assertEquals(3600L, user.get().result.get("coins"))
        assertEquals(3600, coins.getCoinAmount())
    }
}
