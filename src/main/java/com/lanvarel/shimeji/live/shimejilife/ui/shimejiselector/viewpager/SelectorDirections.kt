/*
 * Builds the NavDirections used to leave the pager selector or return to it; each wraps only an
 * action or destination id in ActionOnlyNavDirections, so no arguments travel with the navigation.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.viewpager

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lanvarel.shimeji.live.shimejilife.R

class SelectorDirections {
    companion object {
        fun toWallpaperAction(): NavDirections {
            return ActionOnlyNavDirections(
                R.id.action_fragmentViewPagerSelector_to_fragmentViewPageWallpaper
            )
        }

        /** The home pager itself (the banners of both dashboards lead there). */
        fun actionToPagerSelector(): NavDirections = ActionOnlyNavDirections(R.id.fragmentViewPagerSelector)

        /**
         * Second name for actionToPagerSelector, returning the same directions.
         */
        fun actionOpenSelector(): NavDirections = actionToPagerSelector()

        fun toPacksAction(): NavDirections {
            return ActionOnlyNavDirections(
                R.id.action_fragmentViewPagerSelector_to_packsFragment
            )
        }
    }
}
