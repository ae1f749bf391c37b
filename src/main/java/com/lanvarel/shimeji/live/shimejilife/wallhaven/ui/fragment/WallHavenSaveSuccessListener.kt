/*
 * Logs at debug level that a WallHaven favorite merged into the user's Firestore document; the
 * Void result carries nothing.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import com.google.android.gms.tasks.OnSuccessListener
import timber.log.Timber

internal object WallHavenSaveSuccessListener : OnSuccessListener<Void> {
    override fun onSuccess(u: Void?) {
        Timber.d("DocumentSnapshot WallHaven favorites added")
    }
}
