package com.lanvarel.shimeji.live.shimejilife.start

import org.koin.core.context.stopKoin
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric makes a new MyApplication for every test in one process, and MyApplication.onCreate
 * starts Koin: the previous test's Koin stops first, as it would with the process on a device.
 */
class KoinReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        stopKoin()
    }
}
