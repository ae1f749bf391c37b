/*
 * Receives the callback for the end of ad SDK initialization and ignores the status it carries, so
 * nothing waits on or reacts to that result.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object AdsInitCompleteListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {}
}
