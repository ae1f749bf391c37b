package com.lanvarel.shimeji.live.shimejilife.home

import com.lanvarel.shimeji.live.shimejilife.start.blockWebImages
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.adapter.BannerViewHolder
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.adapter.WallpaperBannerAdapter
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.banners.Banner
import com.zhpan.bannerview.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dashboards' banner carousel: WallpaperBannerAdapter pages the banners, each with a colour placeholder. */
@RunWith(RobolectricTestRunner::class)
class HomeBannersTest {
    @Test
    fun theCarouselPagesTheSampleBannersWithAColourWhileTheImageLoads() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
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
        assertEquals(10, pages.adapter!!.itemCount)
        val image = pages.getChildAt(0).findViewById<ImageView>(R.id.banner_image)!!
        assertNotNull(image.drawable) // the random palette colour stands in until the image comes
    }
}
