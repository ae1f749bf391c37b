package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner

// Makes the hosting activity the owner of the shared view model.
class ActivityNavigatorLazyI(val fragment: Fragment) : Lambda<ViewModelOwner>(0), Function0<ViewModelOwner> {
  /**
   * Calling this before the fragment attaches throws, because requireActivity has no activity yet.
   */
  override fun invoke(): ViewModelOwner = ViewModelOwner.Companion.from(fragment.requireActivity(), fragment.requireActivity())
}
