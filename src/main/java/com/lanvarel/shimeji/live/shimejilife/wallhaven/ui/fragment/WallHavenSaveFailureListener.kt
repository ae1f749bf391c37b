package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import com.google.android.gms.tasks.OnFailureListener
import m.a.a

internal object WallHavenSaveFailureListener : OnFailureListener {
    /**
     * A failed WallHaven write is only logged, without notice or retry.
     */
    override fun onFailure(e: Exception) {
        a.a("Error adding WallHaven document: $e")
    }
}
