/*
 * Logs a failed document write at debug level with the exception text, and does not rethrow it.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

object DocumentAddedFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Timber.d("Error adding document: $e")
    }
}
