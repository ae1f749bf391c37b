/*
 * Singleton function object that dismisses the given MaterialDialog, doing the same as
 * DismissDialogAction when used as a click handler.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru

import com.afollestad.materialdialogs.MaterialDialog

object DismissDialogAltAction : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) = dismissDialog(dialog)
    private fun dismissDialog(dialog: MaterialDialog) = dialog.dismiss()
}
