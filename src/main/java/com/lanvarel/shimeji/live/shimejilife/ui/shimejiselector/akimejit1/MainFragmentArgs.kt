/*
 * Holds the two integer navigation arguments of the main fragment and rebuilds them from a Bundle;
 * any key missing from the bundle falls back to 9999, the same default the constructor uses.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Safe Args of the main fragment
 */
data class MainFragmentArgs(
    val addShimejiFromListFragment: Int = 9999,
    val addShimejiFromListOfflineFragment: Int = 9999
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MainFragmentArgs {
            bundle.setClassLoader(MainFragmentArgs::class.java.classLoader)
            // containsKey is checked first because getInt returns 0 for a missing key, which would
            // not match the 9999 default.
            val __addShimejiFromListFragment = if (bundle.containsKey("addShimejiFromListFragment")) {
                bundle.getInt("addShimejiFromListFragment")
            } else {
                9999
            }
            val __addShimejiFromListOfflineFragment = if (bundle.containsKey("addShimejiFromListOfflineFragment")) {
                bundle.getInt("addShimejiFromListOfflineFragment")
            } else {
                9999
            }
            return MainFragmentArgs(__addShimejiFromListFragment, __addShimejiFromListOfflineFragment)
        }
    }
}
