/*
 * Routes a banner tap by comparing the tapped position with an index held in a shared mutable
 * reference: the matching page opens the next screen from the pager selector, and any other page
 * opens the shop.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import android.view.View
import androidx.navigation.findNavController
import com.lanvarel.shimeji.live.shimejilife.R
import com.zhpan.bannerview.BannerViewPager
import kotlin.jvm.internal.Ref

/**
 * The fragment argument is accepted but not stored, so only the pager and the index reference are
 * kept.
 */
class BannerPageSelectListener (
    fragment: MainFragment,
    private val pager: BannerViewPager<*, *>,
    private val selectedIndex: Ref.IntRef
) : BannerViewPager.OnPageClickListener {
    override fun onPageClick(view: View?, position: Int) {
        // selectedIndex is read at each tap, so its owner can change it after construction; with
        // element 2, tapping page 2 follows the action and page 0 goes to the shop.
        if (position == selectedIndex.element) {
            pager.findNavController().navigate(
                R.id.action_fragmentViewPagerSelector_to_akimejit2Fragment
            )
        } else {
            pager.findNavController().navigate(
                R.id.shopFragment
            )
        }
    }
}
