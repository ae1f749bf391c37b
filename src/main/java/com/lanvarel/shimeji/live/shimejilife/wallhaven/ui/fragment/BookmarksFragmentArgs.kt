/*
 * Holds the single string argument for the bookmarks screen and rebuilds it from a Bundle with
 * fromBundle, which falls back to "1" when the key is absent and throws IllegalArgumentException
 * when the key maps to null.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class BookmarksFragmentArgs(
        val idforbookmark: String = "1"
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BookmarksFragmentArgs {
            // Setting this class's loader before reading lets the Bundle unmarshal its entries
            // with the app's classes.
            bundle.classLoader = BookmarksFragmentArgs::class.java.classLoader
            val __idForBookmark : String?
            if (bundle.containsKey("idforbookmark")) {
                __idForBookmark = bundle.getString("idforbookmark")
                if (__idForBookmark == null) {
                    throw IllegalArgumentException("Argument \"idforbookmark\" is marked as non-null but was passed a null value.")
                }
            } else {
                __idForBookmark = "1"
            }
            return BookmarksFragmentArgs(__idForBookmark)
        }
    }
}
