/*
 * Shows a two-page ViewPager2 of child fragments with tabs titled from tabTitles, reusing the same
 * scale-and-fade transformer as the library pager. onCreateView inflates the tab pager binding,
 * sets the adapter and transformer, disables swiping and attaches a TabLayoutMediator, so only tab
 * taps change the page. The size of tabTitles drives the adapter's page count, so it must stay in
 * step with the cases in createFragment.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.viewpagerT2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.lanvarel.shimeji.live.shimejilife.binding.TabPagerBinding as FragmentViewPagerT2Binding
import com.lanvarel.shimeji.live.shimejilife.ui.akimejistore.StoreFragment
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.akimejiT2Library.offline.OfflineSelectorFragmentT2
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.viewpager.transformer.ScaleFadePageTransformer
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit2.Akimejit2Fragment

class FragmentViewPagerT2 : Fragment() {
    val tabTitles = arrayOf(
        "Downloaded",
        "List T2",
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentViewPagerT2Binding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // TabPagerBinding, imported under an alias, supplies the viewPager and tabLayout used
        // below.
        val view = FragmentViewPagerT2Binding.inflate(inflater, container, false)
        val viewPager = view.viewPager
        viewPager.adapter = PagerAdapter(requireActivity())
        view.viewPager.setPageTransformer(ScaleFadePageTransformer())
        // Turning off user input leaves tab selection as the only way to move between pages.
        viewPager.isUserInputEnabled = false

        val tabLayout = view.tabLayout
        // The mediator needs the adapter already set, since it builds one tab per adapter item and
        // labels each from tabTitles by position.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        return view.root
    }

    private inner class PagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(this@FragmentViewPagerT2.childFragmentManager, this@FragmentViewPagerT2.lifecycle) {
        override fun getItemCount(): Int {
            return tabTitles.size
        }

        override fun createFragment(position: Int): Fragment {
            // Position 0 builds OfflineSelectorFragmentT2 and position 1 builds StoreFragment, in
            // the same order as tabTitles.
            return when (position) {
                0 -> OfflineSelectorFragmentT2()
                1 -> StoreFragment()
                else -> Akimejit2Fragment()
            }
        }
    }
}
