package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import com.google.android.gms.tasks.OnFailureListener
import m.a.a

internal object DanbooruSaveFailureListener : OnFailureListener {
    /**
     * A failed Danbooru write is only logged, without notice or retry.
     */
    override fun onFailure(e: Exception) {
        a.a("Error adding Danbooru document: $e")
    }
}
