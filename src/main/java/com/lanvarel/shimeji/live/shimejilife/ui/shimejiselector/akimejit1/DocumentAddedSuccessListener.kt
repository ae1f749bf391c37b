/*
 * Logs at debug level that a document write finished; the task's Void result is ignored.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import com.google.android.gms.tasks.OnSuccessListener
import timber.log.Timber

object DocumentAddedSuccessListener : OnSuccessListener<Void> {
    override fun onSuccess(aVoid: Void?) {
        Timber.d("DocumentSnapshot added")
    }
}
