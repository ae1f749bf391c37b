/*
 * Defers the ListingCache lookup until invoke runs, so a lazy property can hold it; whether
 * repeated calls return one shared instance depends on how the Koin definition is declared.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import android.content.ComponentCallbacks
import com.lanvarel.shimeji.live.shimejilife.cache.ListingCache
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves a ListingCache from the root Koin scope.
class KoinInjectC(
    private val callbacks: ComponentCallbacks,
    private val parameters: Qualifier?,
    private val parametersDefinition: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {
  /**
   * Both nullable arguments go straight to Koin's get, which throws when no definition matches the
   * type and qualifier.
   */
  override fun invoke(): Any? = callbacks.getKoin().get<ListingCache>(parameters, parametersDefinition)
}
