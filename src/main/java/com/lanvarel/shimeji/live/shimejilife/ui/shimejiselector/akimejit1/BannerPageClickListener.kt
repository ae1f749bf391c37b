/*
 * Opens the pager selector screen whenever a banner page is tapped, whichever position was tapped.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import android.view.View
import androidx.navigation.findNavController
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.viewpager.SelectorDirections
import com.zhpan.bannerview.BannerViewPager
import timber.log.Timber

class BannerPageClickListener (
    private val pager : BannerViewPager<*, *>
        ) : BannerViewPager.OnPageClickListener {
    override fun onPageClick(view: View?, position: Int) {
        // findNavController throws when the pager is not inside a navigation host, and navigate
        // throws for an action that is not valid from the current destination; both failures are
        // logged and the tap does nothing.
        try {
            pager.findNavController().navigate(
                SelectorDirections.actionToPagerSelector()
            )
        } catch (ex : Exception) {
            Timber.e(ex)
        }
    }
}
