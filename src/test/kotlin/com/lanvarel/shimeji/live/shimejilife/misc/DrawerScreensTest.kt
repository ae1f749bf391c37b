/*
 * Hosts each drawer screen in a bare, themed AppCompatActivity whose NavController sends every
 * fragment navigation to RecordingNavigator, so tests read destination ids from opened instead of
 * showing screens. setUp serves a temporary folder holding credits.json through FolderServer and
 * points shimeji.server.app at it. It also routes plain HTTP through a local socket that only
 * records request lines in proxied. Loads run off the main thread, so tests poll with until, which
 * also drains the main looper. tearDown stops Koin, closes both sockets and clears the properties.
 */
package com.lanvarel.shimeji.live.shimejilife.misc

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.network.RetrofitFactory
import com.lanvarel.shimeji.live.shimejilife.ui.WelcomeFragment
import com.lanvarel.shimeji.live.shimejilife.ui.credits.CreditsFragment
import com.lanvarel.shimeji.live.shimejilife.ui.misc.CopyRightReport
import com.lanvarel.shimeji.live.shimejilife.ui.misc.FeedbackFragment
import com.lanvarel.shimeji.live.shimejilife.ui.misc.ReleaseNotesFragment
import com.lanvarel.shimeji.live.stubs.server.FolderServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class DrawerScreensTest {

    @get:Rule
    val folder = TemporaryFolder()
    private lateinit var server: FolderServer
    private val opened = ArrayList<Int>()
    /**
     * Port 0 lets the system pick a free loopback port; each test instance gets a new socket,
     * which tearDown closes.
     */
    private val proxy = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))
    /**
     * The accept thread writes this list while until reads it on the test thread, hence a
     * copy-on-write list.
     */
    private val proxied = CopyOnWriteArrayList<String>()

    /** Records where the screens navigate to. */
    @Navigator.Name("fragment")
    inner class RecordingNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?): NavDestination {
            // Only the id is recorded and the destination is returned, so the controller treats
            // the navigation as done without any fragment appearing.
            opened.add(destination.id)
            return destination
        }
        override fun popBackStack() = true
    }

    @Before
    fun setUp() {
        folder.newFolder("new", "credits")
        folder.newFile("new/credits/credits.json").writeText("""{"credits":["alice","bob"]}""")
        server = FolderServer(folder.root)
        System.setProperty("shimeji.server.app", server.url)
        // the avatars' host stays the code's; in tests Glide's requests go through 127.0.0.1
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", proxy.localPort.toString())
        // No connection gets a reply: its first line, which for a proxied request holds the full
        // URL, is stored and the socket is closed. runCatching swallows the failure that accept
        // throws once tearDown closes the socket, which lets the loop end, and the daemon flag
        // keeps the thread from holding the JVM open.
        thread(isDaemon = true) {
            while (!proxy.isClosed) runCatching { proxy.accept().use { proxied.add(it.getInputStream().bufferedReader().readLine().orEmpty()) } }
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.close()
        proxy.close()
        listOf("shimeji.server.app", "http.proxyHost", "http.proxyPort").forEach { System.clearProperty(it) }
    }

    private fun host(fragment: Fragment): AppCompatActivity {
        // The theme must be set before setup runs onCreate, since an AppCompatActivity needs an
        // AppCompat theme.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val nav = NavController(activity)
        // Registered under the name fragment, it replaces the default fragment navigator for the
        // graph's destinations.
        nav.navigatorProvider.addNavigator(RecordingNavigator())
        nav.setGraph(R.xml.nav_graph)
        // setGraph has already navigated to the start destination through RecordingNavigator, so
        // that entry is dropped and opened holds only what the screen itself opens.
        opened.clear()
        // The controller is attached to the content view so that the fragment's view lookup finds
        // it.
        Navigation.setViewNavController(activity.findViewById<View>(android.R.id.content)!!, nav)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /**
     * Polls for up to 5 s, sleeping 20 ms and running pending main-looper tasks each round; the
     * final assert fails the test if done never turned true.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    /**
     * Walks the views depth-first and collects the text of every TextView leaf in layout order,
     * buttons included.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun creditsListsTheServersUsersAndATapOpensTheUsersPage() {
        val activity = host(CreditsFragment())
        val list = activity.findViewById<ListView>(R.id.deviantart_users)!!
        until { list.childCount == 2 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.creditsLoading)!!.visibility)
        assertEquals(listOf("alice", "bob"), texts(list))
        // The avatar path is built from the name's first two letters, so bob gives b/o/bob.jpg;
        // the proxy never answers, so only the request is checked.
        until { proxied.any { "a.deviantart.net/avatars/b/o/bob.jpg" in it } }
        list.getChildAt(1).performClick()
        // Row 1 is bob, so the started activity carries his profile URI.
        assertEquals(Uri.parse("https://deviantart.com/bob"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun creditsShowTheErrorTextWhenTheServerIsDown() {
        // The server is closed before hosting, so the credits fetch fails and the loading view
        // shows the error text instead.
        server.close()
        val activity = host(CreditsFragment())
        val loading = activity.findViewById<TextView>(R.id.creditsLoading)!!
        until { loading.text.toString() == "Internet Conexion Error, try later." }
    }

    @Test
    fun feedbackSendsOnlyWithTextThenThanksAndGoesHome() {
        host(FeedbackFragment())
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val send = dialog.getActionButton(WhichButton.POSITIVE)
        // Send stays disabled while the input is empty and becomes enabled once text is entered.
        assertFalse(send.isEnabled)
        dialog.getInputField().setText("More mascots please")
        assertTrue(send.isEnabled)
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast())
        // fragmentViewPagerSelector is the home destination that every dialog here returns to.
        assertEquals(R.id.fragmentViewPagerSelector, opened.first())
    }

    @Test
    fun releaseNotesCopyrightAndWelcomeShowTheirText() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        for ((screen, body) in listOf(ReleaseNotesFragment() to R.string.notasdeversionbody, CopyRightReport() to R.string.copyright)) {
            host(screen)
            val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
            assertTrue(texts(dialog.window!!.decorView).contains(app.getString(body)))
            dialog.getActionButton(WhichButton.NEGATIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // host clears opened each round, so first() is this screen's own navigation.
            assertEquals(R.id.fragmentViewPagerSelector, opened.first())
        }
        val welcome = host(WelcomeFragment())
        for (text in listOf(R.id.textViewNavigation, R.id.textViewThemes, R.id.textViewBack, R.id.textViewSubscribe, R.id.textViewDone))
            assertTrue(welcome.findViewById<TextView>(text)!!.text.isNotBlank())
        for (image in listOf(R.id.imageViewNavigation, R.id.imageViewThemes, R.id.imageViewBack))
            assertNotNull(welcome.findViewById<ImageView>(image)!!.drawable)
    }

    @Test
    fun aDialogButtonGoesHomeOnlyOnce() {
        // the button's press dismisses the dialog too; home is opened once, not once for each
        val navigations = listOf(ReleaseNotesFragment(), CopyRightReport(), FeedbackFragment()).map { screen ->
            host(screen)
            (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The list is copied because the next host call clears the same list.
            opened.toList()
        }
        assertEquals(List(3) { listOf(R.id.fragmentViewPagerSelector) }, navigations)
    }
}
