/*
 * Defers the DanbooruTagHolder lookup until invoke runs, so it can back a lazy property; whether
 * repeated calls return one shared instance depends on how the Koin definition is declared.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import android.content.ComponentCallbacks
import com.lanvarel.shimeji.live.shimejilife.danbooru.DanbooruTagHolder
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves a DanbooruTagHolder from the root Koin scope.
class KoinInjectDanbooru(
    private val callbacks: ComponentCallbacks,
    private val parameters: Qualifier?,
    private val parametersDefinition: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {
  /**
   * The qualifier named parameters and the parameter definition pass through unchanged, and Koin
   * throws when nothing matches the requested type.
   */
  override fun invoke(): Any? = callbacks.getKoin().get<DanbooruTagHolder>(parameters, parametersDefinition)
}
