/*
 * Logs a failed premium document write at debug level; it uses the same message text as the other
 * failure listeners.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

object PremiumAddedFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Timber.d("Error adding document: $e")
    }
}
