/*
 * Provides navigation directions out of the wallpaper pager. Each companion function returns a
 * NavDirections that names one navigation action id. Two of them also put a single string argument
 * into a Bundle. The private constructor means only the companion functions are used.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.viewpager

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lanvarel.shimeji.live.shimejilife.R

class FragmentViewPageWallpaperDirections private constructor() {
  /**
   * Because this is a data class, two directions built with the same title compare equal.
   */
  private data class ActionFragmentViewPageWallpaperToPopularBottom(
    val title: String = "Popular"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_fragmentViewPageWallpaper_to_popular_bottom

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The destination reads the value under the key "title". With no argument it gets
        // "Popular".
        result.putString("title", this.title)
        return result
    }
  }

  /**
   * When no value is given, the string "1" is sent under the key "idforbookmark".
   */
  private data class ActionFragmentViewPageWallpaperToBookmarksBottom(
    val idforbookmark: String = "1"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_fragmentViewPageWallpaper_to_bookmarks_bottom

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("idforbookmark", this.idforbookmark)
        return result
    }
  }

  companion object {
    /**
     * ActionOnlyNavDirections carries only the action id, and its argument Bundle is empty.
     */
    public fun actionToFragmentDanbooruImageList(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragmentViewPageWallpaper_to_fragmentDanbooruImageList)

    public fun actionToShopFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragmentViewPageWallpaper_to_shopFragment)

    public fun actionToPopularBottom(title: String = "Popular"): NavDirections =
        ActionFragmentViewPageWallpaperToPopularBottom(title)

    public fun actionToBookmarksBottom(idforbookmark: String = "1"): NavDirections =
        ActionFragmentViewPageWallpaperToBookmarksBottom(idforbookmark)
  }
}
