package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner

// Makes the hosting activity the owner of the shared view model.
class ActivityNavigatorLazyE(val fragment: Fragment) : Lambda<ViewModelOwner>(0), Function0<ViewModelOwner> {
  /**
   * requireActivity throws if the fragment is not attached yet, so invoke only after attachment.
   */
  override fun invoke(): ViewModelOwner = ViewModelOwner.Companion.from(fragment.requireActivity(), fragment.requireActivity())
}
