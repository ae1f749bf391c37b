/*
 * Logs any task failure at error level with its stack trace and does not rethrow it.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

object ExceptionLogListener : OnFailureListener {
    override fun onFailure(ex: Exception) {
        Timber.e(ex)
    }
}
