/*
 * Singleton function object that dismisses the MaterialDialog it receives, so it can serve
 * directly as a button click handler.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru

import com.afollestad.materialdialogs.MaterialDialog

object DismissDialogAction : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) = dismissDialog(dialog)
    private fun dismissDialog(dialog: MaterialDialog) = dialog.dismiss()
}
