/*
 * Navigation arguments for the Akimejit2 fragment, carrying one Int, addAkimejiT2, with 9999 as
 * its default; equality, hash and text form all depend on that Int alone.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit2

import android.os.Bundle
import androidx.navigation.NavArgs

class Akimejit2FragmentArgs(
    val addAkimejiT2: Int = 9999
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as Akimejit2FragmentArgs

        if (addAkimejiT2 != other.addAkimejiT2) return false

        return true
    }

    override fun hashCode(): Int {
        return addAkimejiT2
    }

    override fun toString(): String {
        return "Akimejit2FragmentArgs(addAkimejiT2=$addAkimejiT2)"
    }

    companion object {
        /**
         * Rebuilds the arguments from a Bundle; a missing key gives 9999, matching the constructor
         * default, so fromBundle on an empty Bundle equals Akimejit2FragmentArgs().
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): Akimejit2FragmentArgs {
            bundle.setClassLoader(Akimejit2FragmentArgs::class.java.classLoader)
            val __addAkimejiT2 : Int
            if (bundle.containsKey("addAkimejiT2")) {
                __addAkimejiT2 = bundle.getInt("addAkimejiT2")
            } else {
                __addAkimejiT2 = 9999
            }
            return Akimejit2FragmentArgs(__addAkimejiT2)
        }
    }
}
