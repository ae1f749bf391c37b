/*
 * Produces the BillingViewModel for a fragment through Koin on each invoke, which suits a lazy
 * delegate. The owner that storeProducer returns holds the instance, so an activity owner lets
 * several fragments share one billing model while the activity lives.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.purchase.viewmodel.BillingViewModel
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViewModelLazyH(
    val fragment: Fragment,
    val parameters: Qualifier?,
    val ownerProducer: (() -> Bundle)?,
    val storeProducer: () -> ViewModelOwner,
    val factoryProducer: ParametersDefinition?
) : Lambda<ViewModel>(0),
    Function0<ViewModel> {
  /**
   * ownerProducer fills the state-bundle slot, and factoryProducer supplies definition parameters;
   * either may be null and is then not used.
   */
  override fun invoke(): ViewModel = fragment.getViewModel(parameters, ownerProducer,
      storeProducer,
      BillingViewModel::class,
      factoryProducer)
}
