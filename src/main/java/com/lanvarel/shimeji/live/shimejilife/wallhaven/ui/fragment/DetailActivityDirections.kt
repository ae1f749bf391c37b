/*
 * Creates the action from the detail activity to the original resolution fragment, carrying one
 * string under "urlFull", the key OriginalResolutionFragmentArgs.fromBundle reads.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lanvarel.shimeji.live.shimejilife.R

class DetailActivityDirections private constructor() {
  companion object {
    fun actionToOriginalResolutionFragment2(urlFull: String): NavDirections =
        ActionDetailActivityToOriginalResolutionFragment2(urlFull)
  }

  private data class ActionDetailActivityToOriginalResolutionFragment2(
    val urlFull: String = "\"\""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_detailActivity_to_originalResolutionFragment2

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val __outBundle = Bundle()
      __outBundle.putString("urlFull", this.urlFull)
      return __outBundle
    }
  }
}
