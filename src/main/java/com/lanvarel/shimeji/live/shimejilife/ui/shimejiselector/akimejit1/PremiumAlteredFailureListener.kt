/*
 * Logs a failed premium update at debug level; its message says "adding", the same text as the
 * other failure listeners.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

object PremiumAlteredFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Timber.d("Error adding document: $e")
    }
}
