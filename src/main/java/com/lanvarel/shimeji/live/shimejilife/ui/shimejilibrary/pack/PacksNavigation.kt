/*
 * Builds the argument-free navigation action from the packs screen to the single-pack view.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lanvarel.shimeji.live.shimejilife.R

class PacksNavigation {
    companion object {
        fun viewPackAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_packsFragment_to_fragmentViewPack)
        }
    }
}
