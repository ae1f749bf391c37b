/*
 * Produces the ViewModelMain for a fragment through Koin when invoked, so it can back a lazy
 * property. Where the model lives follows storeProducer: an activity owner keeps one instance
 * across the activity's fragments.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViewModelLazyJ(
    val fragment: Fragment,
    val parameters: Qualifier?,
    val ownerProducer: (() -> Bundle)?,
    val storeProducer: () -> ViewModelOwner,
    val factoryProducer: ParametersDefinition?
) : Lambda<ViewModel>(0),
    Function0<ViewModel> {
  /**
   * The nullable qualifier, state bundle producer and parameter definition pass through unchanged
   * to getViewModel.
   */
  override fun invoke(): ViewModel = fragment.getViewModel(parameters, ownerProducer,
      storeProducer,
      ViewModelMain::class,
      factoryProducer)
}
