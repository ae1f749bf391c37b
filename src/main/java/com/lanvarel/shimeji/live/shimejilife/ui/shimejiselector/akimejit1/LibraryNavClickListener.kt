/*
 * Sends any clicked view to the library pager destination; the view must sit inside a navigation
 * host, or findNavController throws.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import android.view.View
import androidx.navigation.findNavController
import com.lanvarel.shimeji.live.shimejilife.R

object LibraryNavClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        view.findNavController().navigate(
            R.id.fragmentViewPagerT1library
        )
    }
}
