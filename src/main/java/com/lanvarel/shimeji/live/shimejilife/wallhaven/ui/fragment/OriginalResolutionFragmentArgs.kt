/*
 * Recovers the full-resolution URL argument from a Bundle. An absent "urlFull" key yields the
 * quote-mark default, while a key that maps to null throws IllegalArgumentException.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class OriginalResolutionFragmentArgs(
        val urlFull: String = "\"\""
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OriginalResolutionFragmentArgs {
            // Assigning this class's loader before reading lets the Bundle unmarshal values with
            // the app's classes.
            bundle.classLoader = OriginalResolutionFragmentArgs::class.java.classLoader
            val __urlFull : String?
            if (bundle.containsKey("urlFull")) {
                __urlFull = bundle.getString("urlFull")
                if (__urlFull == null) {
                    throw IllegalArgumentException("Argument \"urlFull\" is marked as non-null but was passed a null value.")
                }
            } else {
                __urlFull = "\"\""
            }
            return OriginalResolutionFragmentArgs(__urlFull)
        }
    }
}
