/*
 * Produces the CoinViewModel for a fragment through Koin when invoked, so it can back a lazy
 * property. storeProducer decides which owner holds the instance; paired with one of the
 * ActivityNavigatorLazy lambdas, the model belongs to the hosting activity and is shared with
 * other fragments that ask the same way.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.login.CoinViewModel
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViewModelLazyF(
    val fragment: Fragment,
    val parameters: Qualifier?,
    val ownerProducer: (() -> Bundle)?,
    val storeProducer: () -> ViewModelOwner,
    val factoryProducer: ParametersDefinition?
) : Lambda<ViewModel>(0),
    Function0<ViewModel> {
  /**
   * ownerProducer is passed in the slot for the initial state bundle, such as one from
   * FragmentArgumentsGetter; the qualifier and factoryProducer may be null.
   */
  override fun invoke(): ViewModel = fragment.getViewModel(parameters, ownerProducer,
      storeProducer,
      CoinViewModel::class,
      factoryProducer)
}
