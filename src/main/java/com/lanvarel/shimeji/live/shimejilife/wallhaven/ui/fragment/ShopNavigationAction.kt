/*
 * Acts as a dialog button callback that sends the fragment's navigation to the shop destination.
 * Exceptions from finding the controller or navigating are caught and logged instead of thrown.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import androidx.navigation.fragment.findNavController
import com.lanvarel.shimeji.live.shimejilife.R
import com.afollestad.materialdialogs.MaterialDialog
import timber.log.Timber

class ShopNavigationAction(
    private val fragment: DetailFragment
) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        try {
            fragment.findNavController().navigate(R.id.shopFragment)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
