/*
 * Logs at debug level a failed Firestore merge of a WallHaven favorite, as attached by
 * UserDocSuccessListener.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

internal object WallHavenSaveFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        Timber.d("Error adding WallHaven document: $e")
    }
}
