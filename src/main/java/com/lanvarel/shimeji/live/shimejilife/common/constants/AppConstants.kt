package com.lanvarel.shimeji.live.shimejilife.common.constants

/**
 * The app's own server. Its address is read from the system property shimeji.server.app (a base URL ending with
 * "/"), which points it at the replacement server on this machine; app.example stands where the real address is unknown.
 */
object AppConstants {
    val SERVER_BASE_PATH: String get() = System.getProperty("shimeji.server.app", "https://app.example/")
    val SERVER_BASE_PATH_SERVER_PROD2: String get() = SERVER_BASE_PATH

    /** The pack list, relative to SERVER_BASE_PATH_SERVER_PROD2. */
    const val NETLIFYJSONv33 = "packsv33.json"
}
