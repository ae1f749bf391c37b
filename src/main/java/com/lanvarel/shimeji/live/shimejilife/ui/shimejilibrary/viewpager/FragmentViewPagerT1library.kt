/*
 * Hosts a two-page ViewPager2 whose pages are child fragments built by a FragmentStateAdapter,
 * with a TabLayout labelled from tabTitles. onCreateView inflates the binding, installs the
 * adapter and the scale-and-fade transformer, turns off swiping, and links tabs to pages through
 * TabLayoutMediator, so pages change only by tapping a tab. tabTitles is shared state: its size
 * sets the page count and its entries label the tabs, so adding a page means extending both the
 * array and createFragment.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.viewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.lanvarel.shimeji.live.shimejilife.binding.ActivityFragmentViewPagerBinding
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.offline.OfflineSelectorFragment
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.PacksFragment
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.viewpager.transformer.ScaleFadePageTransformer

class FragmentViewPagerT1library : Fragment() {
    /**
     * Entry i titles the tab for page i, and the array length is also the adapter's item count.
     */
    val tabTitles = arrayOf(
        "Downloaded",
        "Library",
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityFragmentViewPagerBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = ActivityFragmentViewPagerBinding.inflateWithParent(inflater, container, false)
        val viewPager = view.viewPager
        viewPager.adapter = PagerAdapter(requireActivity())
        viewPager.setPageTransformer(ScaleFadePageTransformer())
        // Swipe paging is off, but tab taps still switch pages through the mediator.
        viewPager.isUserInputEnabled = false

        val tabLayout = view.tabLayout
        // attach() must follow setting the adapter, because the mediator reads the adapter to
        // create one tab per page and then calls this lambda with each position.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        return view.root
    }

    /**
     * The child fragment manager and this fragment's lifecycle make the page fragments belong to
     * this host fragment rather than to the activity.
     */
    private inner class PagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(
            this@FragmentViewPagerT1library.childFragmentManager,
            this@FragmentViewPagerT1library.lifecycle,
        ) {
        override fun getItemCount(): Int {
            return tabTitles.size
        }

        override fun createFragment(position: Int): Fragment {
            // Positions follow the tabTitles order: 0 builds OfflineSelectorFragment and 1 builds
            // PacksFragment.
            return when (position) {
                0 -> OfflineSelectorFragment()
                1 -> PacksFragment()
                else -> OfflineSelectorFragment()
            }
        }
    }
}
