/*
 * Logs ad load failures at debug level through Timber, after the base AdListener handles the
 * callback; the failed load is not retried.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import timber.log.Timber

class AdLoadFailureListener : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        Timber.d("try load ads. $error ")

    }
}
