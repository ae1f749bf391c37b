package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import f.a.a.d_2

/**
 * A reusable function object that calls dismiss on whichever dialog it is invoked with.
 */
internal object DismissDialogAction : Function1<d_2, Unit> {
    override fun invoke(dialog: d_2) {
        dialog.dismiss()
    }
}
