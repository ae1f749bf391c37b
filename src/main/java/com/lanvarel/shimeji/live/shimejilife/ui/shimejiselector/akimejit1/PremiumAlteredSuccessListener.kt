/*
 * Logs at debug level that the premium update finished; the task's Void result is ignored
 * entirely.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import com.google.android.gms.tasks.OnSuccessListener
import timber.log.Timber

object PremiumAlteredSuccessListener : OnSuccessListener<Void> {
    override fun onSuccess(aVoid: Void?) {
        Timber.d("DocumentSnapshot premium altered added")
    }
}
