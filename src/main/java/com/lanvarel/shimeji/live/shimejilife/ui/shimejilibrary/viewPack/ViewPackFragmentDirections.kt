/*
 * Builds the navigation action from the pack view screen to the main screen, putting two integer
 * arguments into a Bundle under their own names. Callers get it through actionToMainFragment, and
 * both arguments default to 9999 when left out.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.viewPack

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanvarel.shimeji.live.shimejilife.R

class ViewPackFragmentDirections private constructor() {
  /**
   * Private, so instances come from the companion factory; as a data class, two actions are equal
   * when both argument values match.
   */
  private data class ActionFragmentViewPackToMainFragment(
    val addShimejiFromListFragment: Int = 9999,
    val addShimejiFromListOfflineFragment: Int = 9999
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_fragmentViewPack_to_mainFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("addShimejiFromListFragment", this.addShimejiFromListFragment)
      result.putInt("addShimejiFromListOfflineFragment", this.addShimejiFromListOfflineFragment)
      return result
    }
  }

  companion object {
    /**
     * @param addShimejiFromListFragment Original default value is 9999
     *
     * @param addShimejiFromListOfflineFragment Original default value is 9999
     */
    
    fun actionToMainFragment(
      addShimejiFromListFragment: Int = 9999,
      addShimejiFromListOfflineFragment: Int = 9999
    ): NavDirections = ActionFragmentViewPackToMainFragment(addShimejiFromListFragment,
        addShimejiFromListOfflineFragment)
  }
}
