/*
 * Checks the banner carousels built from BannerViewPager and WallpaperBannerAdapter. One test
 * covers which destination a tapped page opens, on the home and on the T1 dashboard. The other
 * covers that the sample banners page with a placeholder drawable before any image loads. tap
 * reaches through BannerViewPager to its ViewPager2 and inner RecyclerView, clicks a page's item
 * view, records the destination, then pops back so every tap starts from the same screen.
 */
package com.lanvarel.shimeji.live.shimejilife.home

import com.lanvarel.shimeji.live.shimejilife.start.blockWebImages
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.lanvarel.shimeji.live.shimejilife.MainActivity
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.adapter.BannerViewHolder
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.adapter.WallpaperBannerAdapter
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.banners.Banner
import com.lanvarel.shimeji.live.stubs.server.FolderServer
import com.zhpan.bannerview.BannerViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

/** The dashboards' banner carousel: WallpaperBannerAdapter pages the banners, each with a colour placeholder. */
@RunWith(RobolectricTestRunner::class)
class HomeBannersTest {
    /**
     * A temporary folder served for each test; the server property points the app at it during the
     * run.
     */
    private val server = FolderServer(Files.createTempDirectory("banners").toFile())

    init {
        System.setProperty("shimeji.server.app", server.url)
    }

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("shimeji.server.app")
        Glide.tearDown()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps the page that [page] picks among the banners of the carousel [id] on the screen shown; returns where it led, then goes back. */
    private fun tap(host: NavHostFragment, id: Int, page: (List<Banner>) -> Int): Int {
        // BannerViewPager's first child is its ViewPager2, and the ViewPager2's first child is its
        // RecyclerView; the page lambda picks from the adapter's banner list.
        val pager = host.requireView().findViewById<BannerViewPager<*, *>>(id)!!.getChildAt(0) as ViewPager2
        val at = page((pager.adapter as WallpaperBannerAdapter).data)
        // Jumping without smooth scrolling puts the chosen page in place at once, so its view
        // holder exists after the idle.
        pager.setCurrentItem(at, false)
        idle()
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        idle()
        // Pops back after reading the destination, so the next tap is made on the same screen.
        return host.navController.currentDestination!!.id.also { host.navController.popBackStack(); idle() }
    }

    @Test
    fun theSecondBannersPadorusPageOpensTheT2DashboardAndAnotherPageTheShopOnTheHomeAndOnTheDashboardsOwnScreen() {
        val app = RuntimeEnvironment.getApplication()
        blockWebImages(app)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.iddfragmentinmain) as NavHostFragment
        idle()
        // Runs the same two taps on the home selector and then, after navigating, on the T1
        // dashboard; on the second pass the pops return to mainFragment.
        for (screen in listOf(R.id.fragmentViewPagerSelector, R.id.mainFragment)) {
            if (screen == R.id.mainFragment) host.navController.navigate(R.id.mainFragment).also { idle() }
            // The page titled padorusbanner leads to the T2 dashboard, and the first page with any
            // other title leads to the shop.
            assertEquals(R.id.akimejit2Fragment, tap(host, R.id.bannerMikus) { it.indexOfFirst { b -> b.title == "padorusbanner" } })
            assertEquals(R.id.shopFragment, tap(host, R.id.bannerMikus) { it.indexOfFirst { b -> b.title != "padorusbanner" } })
        }
        // on the dashboard's own screen the first banner leads to the home
        assertEquals(R.id.fragmentViewPagerSelector, tap(host, R.id.banner) { 0 })
    }

    @Test
    fun theCarouselPagesTheSampleBannersWithAColourWhileTheImageLoads() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, so views built later resolve AppTheme's attributes.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        // The banners' image hosts can't be reached: Glide gets no loader for web addresses here.
        blockWebImages(activity)
        val banner = BannerViewPager<Banner, BannerViewHolder>(activity)
        activity.setContentView(banner)
        banner.setAdapter(WallpaperBannerAdapter()).setLifecycleRegistry(activity.lifecycle).setCanLoop(true)
        banner.create(Banner.sampleImages())
        shadowOf(Looper.getMainLooper()).idle()

        val pages = (banner.getChildAt(0) as ViewPager2).getChildAt(0) as RecyclerView
        // Counted on the inner RecyclerView's adapter, the one ViewPager2 pages through.
        assertEquals(10, pages.adapter!!.itemCount)
        // The first laid-out page's image view is checked right after the idle, before any image
        // could arrive.
        val image = pages.getChildAt(0).findViewById<ImageView>(R.id.banner_image)!!
        assertNotNull(image.drawable) // the random palette colour stands in until the image comes
    }
}
