/*
 * Shows three tabbed pages in a ViewPager2: the Danbooru home, the WallHaven home and a settings
 * page. onCreateView inflates the layout, gives the pager an adapter that builds each page's
 * fragment, adds a scale-and-fade page transformer, turns off swiping and links the tab strip to
 * the pager. Both the tab labels and the adapter's page count come from getPageTitles. Adding a
 * page therefore needs a new title and a matching createFragment branch at the same index.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.viewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.lanvarel.shimeji.live.shimejilife.binding.FragmentViewPagerWallpaperBinding
import com.lanvarel.shimeji.live.shimejilife.state.ValueHolder
import com.lanvarel.shimeji.live.shimejilife.danbooru.FragmentDanbooruHome
import com.lanvarel.shimeji.live.shimejilife.danbooru.WallpaperSettingsFragment
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.viewpager.transformer.ScaleFadePageTransformer
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.FragmentWallpaperHomeWallHaven
import org.koin.android.ext.android.get

class FragmentViewPageWallpaper : Fragment() {
    private val viewModel: ValueHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ValueHolder>()
    }
    /**
     * The index of each title is the pager position: it labels the tab and picks the
     * createFragment branch, so the order must match the order in createFragment.
     */
    private val pageTitles = arrayOf(
        "danbooru",
        "wallhaven",
        "settings"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The inflated binding is not kept; the view is inflated again in onCreateView.
        FragmentViewPagerWallpaperBinding.inflate(layoutInflater)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentViewPagerWallpaperBinding.inflate(inflater, container, false)

        // Any exception thrown while setting up the adapter, transformer or tabs is caught and
        // dropped, so the view is still returned without those steps.
        try {
            // When activity is null, the pager gets no adapter and shows no pages.
            binding.viewPager.adapter =
                activity?.let { PagerAdapter(it) }
            binding.viewPager.setPageTransformer(ScaleFadePageTransformer())
            // With swiping off, pages change only programmatically, here through tab selection
            // handled by TabLayoutMediator.
            binding.viewPager.isUserInputEnabled = false
            // attach must come after the adapter is set, because TabLayoutMediator throws
            // IllegalStateException if the ViewPager2 has no adapter yet. That is the case when
            // activity is null, and the catch below then drops it.
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->

                tab.text = getPageTitles()[position]

            }.attach()
        }catch (e:Exception){

        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
        return binding.root
    }


    /**
     * The adapter is tied to this fragment rather than to the activity passed in, so the page
     * fragments are children of this fragment and follow its lifecycle.
     */
    private inner class PagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(this@FragmentViewPageWallpaper) {
        override fun getItemCount(): Int {
            return getPageTitles().size
        }

        /**
         * Positions 0, 1 and 2 give Danbooru, WallHaven and settings. getItemCount is 3, so the
         * else branch is reached only if that count grows.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    FragmentDanbooruHome()
                }

                1 -> {
                    FragmentWallpaperHomeWallHaven()
                }

                2 -> {
                    WallpaperSettingsFragment()
                }

                else -> FragmentDanbooruHome()
            }
        }
    }

    /**
     * The method hands back the field itself, so a caller that writes into the array changes both
     * the tab labels and the page count.
     */
    fun getPageTitles(): Array<String> {
        return pageTitles
    }
}
