/*
 * Holds the screen title argument, which fromBundle rebuilds: a Bundle without "title" gives
 * "Popular", and a title key that maps to null throws IllegalArgumentException.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class WallHavenFragmentArgs(
        val title: String = "Popular"
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WallHavenFragmentArgs {
            // The class loader is set before reading so the Bundle can unmarshal its entries.
            bundle.classLoader = WallHavenFragmentArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                __title = "Popular"
            }
            return WallHavenFragmentArgs(__title)
        }
    }
}
