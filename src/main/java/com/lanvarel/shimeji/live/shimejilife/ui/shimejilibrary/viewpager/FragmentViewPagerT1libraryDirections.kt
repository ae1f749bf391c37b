/*
 * Builds the NavDirections for the navigation action from this pager to the main fragment,
 * carrying two Int arguments that each default to 9999.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.viewpager

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanvarel.shimeji.live.shimejilife.R

class FragmentViewPagerT1libraryDirections {
  private data class ActionFragmentViewPagerActivityToMainFragment(
    val addShimejiFromListFragment: Int = 9999,
    val addShimejiFromListOfflineFragment: Int = 9999
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_fragmentViewPagerActivity_to_mainFragment

    /**
     * Each call packs both values into a new Bundle under keys spelled like the properties, and
     * the destination must read those same keys.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("addShimejiFromListFragment", this.addShimejiFromListFragment)
      result.putInt("addShimejiFromListOfflineFragment", this.addShimejiFromListOfflineFragment)
      return result
    }
  }

  companion object {
    /**
     * Callers get only the NavDirections interface because the data class is private; for example,
     * passing 3 alone yields arguments 3 and 9999.
     */
    fun actionFragmentViewPagerActivityToMainFragment(addShimejiFromListFragment: Int = 9999,
        addShimejiFromListOfflineFragment: Int = 9999): NavDirections =
        ActionFragmentViewPagerActivityToMainFragment(addShimejiFromListFragment, addShimejiFromListOfflineFragment)
  }
}
