/*
 * Hosts a two-tab pager: a ViewPager2 backed by a FragmentStateAdapter shows MainFragment or
 * Akimejit2Fragment, and a TabLayoutMediator links it to the tab layout, labelling each tab from
 * tabTitles. Swiping is turned off, so pages change only through the tabs.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.viewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.lanvarel.shimeji.live.shimejilife.binding.FragmentViewPagerSelectorBinding
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.viewpager.transformer.ScaleFadePageTransformer
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.MainFragment
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit2.Akimejit2Fragment

class FragmentViewPagerSelector : Fragment() {

    /**
     * Its size is the adapter's page count and its index gives each tab's text, so adding a title
     * adds a page, which createFragment fills with MainFragment through its else branch.
     */
    val tabTitles = arrayOf("Akimeji", "Padorus")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentViewPagerSelectorBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = FragmentViewPagerSelectorBinding.inflate(inflater, container, false)

        try {
            val viewPager: ViewPager2 = binding.viewPager
            // If the fragment is not attached to an activity the adapter is set to null and no
            // pages show.
            viewPager.adapter = activity?.let { ViewPagerAdapter(it) }
            viewPager.setPageTransformer(ScaleFadePageTransformer())
            viewPager.setUserInputEnabled(false)
            TabLayoutMediator(binding.tabLayout, viewPager) { tab, position ->
                tab.text = tabTitles[position]
            }.attach()
        }catch (e: Exception){}

        return binding.root
    }

    /**
     * Built on this fragment rather than the activity, so the pages live in its child fragment
     * manager and follow its lifecycle.
     */
    private inner class ViewPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(this@FragmentViewPagerSelector) {
        override fun getItemCount() = tabTitles.size

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> MainFragment()
                1 -> Akimejit2Fragment()
                else -> MainFragment()
            }
        }
    }
}
