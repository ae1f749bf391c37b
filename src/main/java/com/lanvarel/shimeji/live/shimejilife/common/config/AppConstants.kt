package com.lanvarel.shimeji.live.shimejilife.common.config

/**
 * The app's own server, as the T2 listings name it: the same base as common.constants.AppConstants.SERVER_BASE_PATH.
 */
object AppConstants {
    val baseUrl: String get() = com.lanvarel.shimeji.live.shimejilife.common.constants.AppConstants.SERVER_BASE_PATH
}
