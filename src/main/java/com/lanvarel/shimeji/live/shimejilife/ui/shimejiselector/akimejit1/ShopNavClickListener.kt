/*
 * Sends any clicked view to the shop destination; the view must be inside a navigation host, or
 * findNavController throws.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import android.view.View
import androidx.navigation.findNavController
import com.lanvarel.shimeji.live.shimejilife.R

object ShopNavClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        view.findNavController().navigate(
            R.id.shopFragment
        )
    }
}
