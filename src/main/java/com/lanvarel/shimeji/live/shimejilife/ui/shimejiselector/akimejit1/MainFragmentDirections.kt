/*
 * Builds the argument-free NavDirections for the two actions that leave the main fragment: one to
 * the view-pager selector and one to the global premium dialog.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lanvarel.shimeji.live.shimejilife.R

class MainFragmentDirections private constructor() {
    companion object {
        fun actionMainFragmentToFragmentViewPagerSelector(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_mainFragment_to_fragmentViewPagerSelector)
        }

        fun globalPremiumdialog(): NavDirections = ActionOnlyNavDirections(R.id.globalPremiumdialog)
    }
}
