package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import com.google.android.gms.tasks.OnSuccessListener
import m.a.a

internal object WallHavenSaveSuccessListener : OnSuccessListener<Void> {
    /**
     * Only logs; nothing in the UI reacts to a finished WallHaven write.
     */
    override fun onSuccess(u: Void?) {
        a.a("DocumentSnapshot WallHaven favorites added")
    }
}
