package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner

// Makes the hosting activity the owner of the shared view model.
class ActivityNavigatorLazyG(val fragment: Fragment) : Lambda<ViewModelOwner>(0), Function0<ViewModelOwner> {
  /**
   * requireActivity throws before attachment, so this must not run during fragment construction.
   */
  override fun invoke(): ViewModelOwner = ViewModelOwner.Companion.from(fragment.requireActivity(), fragment.requireActivity())
}
