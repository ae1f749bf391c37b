/*
 * Drives MainActivity's nav graph in Robolectric against local Wallhaven and Danbooru stub
 * servers, whose URLs are put into system properties before the activity is built. Helpers write a
 * JSON record and a PNG for an id into the stub's folder, then navigate to the detail fragment
 * with a matching BookmarkImage. They poll the main looper until the asynchronous loads show. The
 * tests then cover the shown details, setting the wallpaper directly or after cropping, sharing,
 * local bookmarks with their limit, and premium bookmarks stored in Firestore. The After method
 * resets Glide, the premium flag, the sign-in, both servers and both properties, so no state
 * carries into the next test.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.lanvarel.shimeji.live.shimejilife.MainActivity
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkImage
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.BookmarksFragment
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.DetailFragment
import com.lanvarel.shimeji.live.stubs.server.DanbooruServer
import com.lanvarel.shimeji.live.stubs.server.WallhavenServer
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageActivity
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files

/** The wallpaper detail screen and the bookmarks, opened in MainActivity through the nav graph. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DetailScreenTest {
    /**
     * Gives each test fresh folders that are deleted afterwards.
     */
    @get:Rule val temp = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Lazy because TemporaryFolder only creates its root once the rule has started, that is,
     * inside a test.
     */
    private val dir by lazy { temp.newFolder() }
    /**
     * Starting the stub also publishes its URL under the property name read for the Wallhaven
     * server, before anything that needs it is built.
     */
    private val wallhaven by lazy { WallhavenServer(dir).also { System.setProperty("shimeji.server.wallhaven", it.url) } }
    private val danbooru by lazy { DanbooruServer(temp.newFolder()).also { System.setProperty("shimeji.server.danbooru", it.url) } }
    private val activity by lazy {
        // Touching both servers first makes sure they and their properties exist before
        // MainActivity is created.
        wallhaven; danbooru
        // FileProvider's external-path is read under the storage root, Pictures under the public directory: one folder for
        // both, kept while FileProvider keeps its paths.
        ShadowEnvironment.setExternalStorageDirectory(storage); ShadowEnvironment.setExternalStoragePublicDirectory(storage)
        // setup runs create, start and resume; visible attaches the window so views are laid out
        // and clicks reach them.
        Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
    }
    /**
     * These are getters, not stored values: the fragment on show changes with every navigation, so
     * each read looks it up again.
     */
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.iddfragmentinmain) as NavHostFragment
    private val shown get() = host.childFragmentManager.primaryNavigationFragment!!

    @After fun stop() {
        Glide.tearDown()
        // Clears the premium flag that the cloud tests turn on.
        Behavior.setVerbose(false)
        FirebaseAuth.getInstance().signOut()
        wallhaven.close(); danbooru.close()
        System.clearProperty("shimeji.server.wallhaven"); System.clearProperty("shimeji.server.danbooru")
    }

    /**
     * Tries up to 500 times, about five seconds plus idle time. Each miss runs the pending
     * main-looper tasks and sleeps 10 ms, and the final assert fails the test if done never became
     * true.
     */
    private fun until(done: () -> Boolean) {
        repeat(500) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        assertTrue(done())
    }

    /** A Wallhaven wallpaper in the replacement's folder (a red 40x30 picture), as the results grid hands it on. */
    private fun wallpaper(id: String): BookmarkImage {
        // The stub serves this record for the id: the uploader u-<id> is what open waits for,
        // views 7 and category anime are what the details test checks, and path points at the PNG
        // written next.
        File(dir, "records/$id.json").apply { parentFile!!.mkdirs() }.writeText("""{"id":"$id","category":"anime","purity":"sfw",
            "resolution":"40x30","views":7,"file_size":1500,"uploader":{"username":"u-$id"},"path":"${wallhaven.url}full/$id.png"}""")
        File(dir, "full/$id.png").apply { parentFile!!.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Both picture URLs point at the full PNG, and the 2 in fourth place is the wallpaperId
        // that the bookmark test treats as Wallhaven.
        return BookmarkImage(id, "${wallhaven.url}full/$id.png", "${wallhaven.url}full/$id.png", 2, 0L, null, null, null, null)
    }

    private fun open(id: String): DetailFragment {
        // listItem is read back later through the fragment's navArgs; navigation is only committed
        // once the looper is idled.
        host.navController.navigate(R.id.detailActivity, bundleOf("listItem" to wallpaper(id), "sender" to "WallHavenFragment"))
        shadowOf(Looper.getMainLooper()).idle()
        val detail = shown as DetailFragment
        // The uploader name appears only after the detail data has come back from the stub, so
        // this waits for a fully loaded screen.
        until { detail.binding.authorWallpaper.text.contains("u-$id") }
        return detail
    }

    /**
     * Presses the positive button of the most recently shown dialog; the cast fails if that dialog
     * is not a MaterialDialog.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()

    /**
     * The bitmap the shadow WallpaperManager recorded for the home screen, null until something
     * sets one.
     */
    private fun homeScreen(): Bitmap? = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)

    /**
     * runBlocking because getBookmarkIds suspends; it returns the ids held by the fragment's
     * bookmark view model.
     */
    private fun bookmarks(detail: DetailFragment) = runBlocking { detail.bookmarkViewModel.getBookmarkIds() }

    private fun bookmarksList(): BookmarksFragment {
        // Navigates to the bookmarks list; idling the looper commits the navigation before the
        // shown fragment is read.
        host.navController.navigate(R.id.bookmarks_bottom, bundleOf("idforbookmark" to "2"))
        shadowOf(Looper.getMainLooper()).idle()
        return shown as BookmarksFragment
    }

    @Test
    fun openingAWallpaperShowsItsDetails() {
        val detail = open("c1")
        assertEquals(View.VISIBLE, detail.binding.imageDetailsTechCard.visibility)
        assertTrue(detail.binding.resolutionWallpaper.text.contains("40x30"))
        // The record's 7 views end the date line, and its category anime ends the tags line.
        assertTrue(detail.binding.dateWallpaper.text.endsWith(" 7"))
        assertTrue(detail.binding.tagsText.text.endsWith(" anime"))
        assertEquals(app.getString(R.string.add_to_bookmark), detail.binding.bookmarkButton.text.toString())
    }

    @Test
    fun applySetsTheWallpaper() {
        // Apply asks for confirmation first; afterwards the home screen must hold the whole 40x30
        // picture, red at its centre (20, 15).
        open("c1").binding.applyButton.performClick()
        confirm()
        until { homeScreen() != null }
        assertEquals(40 to 30, homeScreen()!!.width to homeScreen()!!.height)
        assertEquals(Color.RED, homeScreen()!!.getPixel(20, 15))
    }

    @Test
    fun longPressCropsAndTheCroppedPictureBecomesTheWallpaper() {
        // The media store keeps the picture handed to the cropper.
        val stored = ByteArrayOutputStream()
        // With the recorder standing in for the media store, writes to its fixed URI go into
        // stored. Reads of that URI get a new stream over everything written so far, so the
        // cropper can read back what was saved.
        Robolectric.setupContentProvider(WallhavenScreensTest.MediaStoreRecorder::class.java, MediaStore.AUTHORITY)
        shadowOf(app.contentResolver).registerOutputStream(WallhavenScreensTest.MediaStoreRecorder.picture, stored)
        shadowOf(app.contentResolver).registerInputStreamSupplier(WallhavenScreensTest.MediaStoreRecorder.picture) { ByteArrayInputStream(stored.toByteArray()) }

        open("c1").binding.applyButton.performLongClick()
        confirm()
        // Long press plus confirm leads to a start-for-result, which arrives asynchronously, so
        // the test polls for it.
        until { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, started.requestCode)
        // Robolectric does not launch started activities itself, so the cropper is built by hand
        // from the recorded intent.
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, started.intent).setup().visible().get()
        // Collects every Button in the view tree depth-first; single fails unless exactly one of
        // them is labelled Crop.
        fun buttons(v: View): List<Button> = if (v is Button) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { buttons(g.getChildAt(it)) } }.orEmpty()
        buttons(cropper.window.decorView).single { it.text == "Crop" }.performClick()
        // Hands the cropper's result code and intent back to MainActivity as if the system had
        // returned them.
        shadowOf(activity).receiveResult(started.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)

        val cropped = File(CropImage.getActivityResult(shadowOf(cropper).resultIntent).uri.path!!).inputStream().use { BitmapFactory.decodeStream(it) }
        // A width under 40 shows the picture was really cropped, and the wallpaper must take the
        // cropped size, not the original 40x30.
        assertTrue(cropped.width < 40)
        assertEquals(cropped.width to cropped.height, homeScreen()!!.width to homeScreen()!!.height)
    }

    @Test
    fun shareOffersThePicture() {
        open("c1").binding.shareButton.performClick()
        // Share starts a chooser wrapping the send intent, whose text is the full picture URL.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${wallhaven.url}full/c1.png", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun bookmarksAreListedOpenedRemovedAddedAgainAndLimitedWithoutPremium() {
        // Bookmarks c1 and c2 from their detail screens, waiting each time until the store holds
        // the id.
        for (id in listOf("c1", "c2")) {
            val detail = open(id)
            detail.binding.bookmarkButton.performClick()
            until { id in bookmarks(detail) }
        }
        val list = bookmarksList()
        until { list.binding.recyclerView.adapter?.itemCount == 2 }
        // each tile is a tile, picture or not
        until { (0..1).all { list.binding.recyclerView.findViewHolderForAdapterPosition(it)?.itemView.let { v -> v != null && v.height > v.width / 2 } } }
        // Un-bookmark from the detail screen opened from the list: the snackbar's action removes it.
        list.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = shown as DetailFragment
        // The first tile can be either bookmark, so its id is read back; removed is c1 or c2.
        val removed = detail.navArgs.listItem.imageName
        // A Wallhaven bookmark (wallpaperId 2) shows Wallhaven's details.
        until { detail.binding.authorWallpaper.text.contains("u-$removed") }
        assertTrue(detail.binding.resolutionWallpaper.text.contains("40x30"))
        detail.binding.bookmarkButton.performClick()
        // Un-bookmarking shows a snackbar, and the bookmark is only removed once its action is
        // pressed.
        until { activity.findViewById<View>(com.google.android.material.R.id.snackbar_action) != null }
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        until { detail.binding.bookmarkButton.text.toString() == app.getString(R.string.add_to_bookmark) }
        // The list minus the removed id: if removed is c1, only c2 is left.
        assertEquals(listOf("c1", "c2") - removed, bookmarks(detail))
        // Added again there, it is back in the list.
        detail.binding.bookmarkButton.performClick()
        until { removed in bookmarks(detail) }
        // Popping returns to the bookmarks list, now a new fragment instance, which must list both
        // bookmarks again.
        host.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        val after = shown as BookmarksFragment
        until { after.binding.recyclerView.adapter?.itemCount == 2 }

        // Ten bookmarks are the most without premium: the eleventh leads to the shop.
        runBlocking { for (i in 1..8) detail.bookmarkViewModel.addBookmark(BookmarkImage("x$i", null, null, 2, 0L, null, null, null, null)) }
        // c1, c2 and the eight x entries make ten, so c3 is the eleventh. After its dialog is
        // confirmed the shop is the current destination, and c3 is still not stored.
        open("c3").binding.bookmarkButton.performClick()
        until { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true }
        confirm()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.shopFragment, host.navController.currentDestination!!.id)
        assertTrue("c3" !in bookmarks(detail))
    }

    @Test
    fun withPremiumSignedInTheBookmarksGoToTheCloudAndComeBack() {
        Behavior.setVerbose(true) // as the app does after a billing entitlement
        // The Firestore document read below is users/token, the same string as the credential's
        // token.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        val detail = open("c1")
        detail.binding.bookmarkButton.performClick()
        until { "c1" in bookmarks(detail) }
        // Task.result throws unless the task has already completed, so this read relies on the get
        // completing at once.
        val cloud = FirebaseFirestore.getInstance().collection("users").document("token").get().result!!.get("wallpapers") as Map<*, *>
        assertTrue("c1" in cloud.keys)

        // Deletes through the view model, so the local list is empty while the cloud still holds
        // c1.
        runBlocking { detail.bookmarkViewModel.deleteBookmark(detail.navArgs.listItem) }
        val list = bookmarksList()
        until { list.binding.recyclerView.adapter?.itemCount == 0 }
        assertEquals(View.VISIBLE, list.binding.emptyText.visibility)
        // The sync control, once confirmed, restores from the cloud, taking the list from 0 items
        // to 1.
        list.binding.syncDataStatus.performClick()
        confirm()
        until { list.binding.recyclerView.adapter?.itemCount == 1 }
        assertEquals(listOf("c1"), bookmarks(detail))

        // Opened from the list, removed (from the cloud too) and added again: it is back in the cloud.
        list.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val again = shown as DetailFragment
        // Fetches the cloud map afresh on each call, so until can poll it.
        fun inCloud() = (FirebaseFirestore.getInstance().collection("users").document("token").get().result!!.get("wallpapers") as Map<*, *>).containsKey("c1")
        again.binding.bookmarkButton.performClick()
        until { activity.findViewById<View>(com.google.android.material.R.id.snackbar_action) != null }
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        // Removing through the snackbar must also remove the entry from the cloud, and re-adding
        // must write it back.
        until { !inCloud() }
        again.binding.bookmarkButton.performClick()
        until { inCloud() }
    }

    @Test
    fun withPremiumEveryRestoreBringsBackTheBookmarksMissingHere() {
        Behavior.setVerbose(true)
        // Uses a token of its own, so this test has its own cloud document.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("two-saved", null))
        for (id in listOf("c1", "c2")) open(id).let { detail -> detail.binding.bookmarkButton.performClick(); until { id in bookmarks(detail) } }
        val list = bookmarksList()
        // c1 is still here when c2 is restored, and c2 is taken away again before the second restore
        repeat(2) {
            // wallpaper("c2") rebuilds the same BookmarkImage and rewrites its files. Deleting it
            // leaves one item, and the restore must bring the count back to 2. The second round
            // checks that a later restore still fills the gap.
            runBlocking { list.bookmarkViewModel.deleteBookmark(wallpaper("c2")) }
            until { list.binding.recyclerView.adapter?.itemCount == 1 }
            list.binding.syncDataStatus.performClick()
            confirm()
            until { list.binding.recyclerView.adapter?.itemCount == 2 }
        }
    }

    @Test
    fun withPremiumARestoreWithNothingInTheCloudKeepsTheEmptyList() {
        Behavior.setVerbose(true)
        // A token for which nothing was ever stored.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("nothing-saved", null))
        val list = bookmarksList()
        until { list.binding.recyclerView.adapter?.itemCount == 0 }
        list.binding.syncDataStatus.performClick()
        confirm()
        // There is nothing to poll for, so the looper runs for one simulated second, after which
        // the empty text must still show.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, list.binding.emptyText.visibility)
    }

    companion object {
        /**
         * Kept in the companion, so one storage directory, created on first use, serves every test
         * in the class.
         */
        private val storage by lazy { Files.createTempDirectory("storage") }
    }
}
