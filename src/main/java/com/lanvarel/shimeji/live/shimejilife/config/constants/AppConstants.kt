package com.lanvarel.shimeji.live.shimejilife.config.constants

import com.lanvarel.shimeji.live.shimejilife.prefs.PrefKeys

/**
 * Preference names as the Settings screen and the live wallpaper read them; the values are those
 * of prefs.PrefKeys.
 */
object AppConstants {
    const val PREF_NAME = PrefKeys.PREFS_NAME
    const val PREFS_NAME = PrefKeys.PREFS_NAME
    const val NOTIFICATION_CONSTANT = PrefKeys.FEATURE_ENABLED_KEY
    const val DEFAULT_VALUE_NOTIFICATION = PrefKeys.FEATURE_ENABLED_DEFAULT
    const val CUSTOM_SIZE = PrefKeys.SCALE_KEY
    const val DEFAULT_SIZE = PrefKeys.SCALE_DEFAULT
    const val SPEED_CONSTANT = PrefKeys.SPEED_KEY
    const val KEY_SPEED = PrefKeys.SPEED_KEY
    const val DEFAULT_VALUE_SPEED = PrefKeys.SPEED_DEFAULT
    const val SLEEP_TIME = PrefKeys.INTERVAL_KEY
    const val TIME_TO_SLEEP = PrefKeys.INTERVAL_DEFAULT
    const val KEY_BACKGROUND = PrefKeys.BACKGROUND_KEY
    const val WALLPAPER_FILE_NAME = PrefKeys.WALLPAPER_FILE_NAME
}
