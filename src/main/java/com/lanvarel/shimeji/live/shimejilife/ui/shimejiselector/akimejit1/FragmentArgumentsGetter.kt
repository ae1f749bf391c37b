/*
 * Supplies the fragment's argument bundle each time it is invoked, and throws
 * IllegalStateException when no arguments were set.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentArgumentsGetter(private val fragment: Fragment) : Lambda<Bundle>(0), Function0<Bundle> {
  override fun invoke(): Bundle = fragment.arguments
      ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
