/*
 * Defers the ShimejiImageStore lookup until invoke runs, so it can back a lazy property; whether
 * repeated calls return one shared instance depends on how the Koin definition is declared.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import android.content.ComponentCallbacks
import com.lanvarel.shimeji.live.shimejilife.cache.ShimejiImageStore
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves a ShimejiImageStore from the root Koin scope.
class KoinInjectA(
    private val callbacks: ComponentCallbacks,
    private val parameters: Qualifier?,
    private val parametersDefinition: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {
  /**
   * The qualifier named parameters and the parameter definition may both be null and are passed to
   * Koin unchanged; Koin throws if no matching definition is registered.
   */
  override fun invoke(): Any? = callbacks.getKoin().get<ShimejiImageStore>(parameters, parametersDefinition)
}
