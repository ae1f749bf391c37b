/*
 * Builds the NavDirections for the action from FragmentViewPagerT2 to Akimejit2Fragment, passing
 * one Int argument named addAkimejiT2.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.viewpagerT2

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanvarel.shimeji.live.shimejilife.R

class FragmentViewPagerT2Directions {
  private data class ActionFragmentViewPagerT2ToAkimejit2Fragment(
    val addAkimejiT2: Int = 9999
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_fragmentViewPagerT2_to_akimejit2Fragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The key string must match the argument name the destination reads.
      result.putInt("addAkimejiT2", this.addAkimejiT2)
      return result
    }
  }

  companion object {
    /**
     * This factory has no default, so callers always supply the value; passing 5 yields a Bundle
     * with addAkimejiT2 = 5.
     */
    fun actionFragmentViewPagerT2ToAkimejit2Fragment(addAkimejiT2: Int): NavDirections =
        ActionFragmentViewPagerT2ToAkimejit2Fragment(addAkimejiT2)
  }
}
