package com.lanvarel.shimeji.live.shimejilife.prefs

/**
 * The one set of preference names and defaults. Settings, the stores and the overlay and wallpaper
 * services read them under other names too (config.constants.AppConstants,
 * config.preferences.AppConstants, config.prefs.PrefKeys), which all refer to the values here.
 * Numbers are stored as strings.
 */
object PrefKeys {
    const val PREFS_NAME = "shimeji_settings"
    /** The T2 mascots chosen (SettingsStore, AkimejiService); the T1 choice keeps its own key. */
    const val ACTIVE_SHIMEJI_IDS = "active_akimeji_ids2"
    const val ACTIVE_SHIMEJI_IDS_T1 = "active_shimeji_ids"
    const val FEATURE_ENABLED_KEY = "show_notification"
    const val FEATURE_ENABLED_DEFAULT = true
    const val SCALE_KEY = "size_multiplier"
    const val SCALE_DEFAULT = "1.0"
    const val SPEED_KEY = "speed_multiplier"
    const val SPEED_DEFAULT = "1.0"
    const val INTERVAL_KEY = "sleep_time"
    const val INTERVAL_DEFAULT = "5"
    /** Same value as the string resource UPDATE_EVENT_TOKEN, which ShimejiImageStore bumps. */
    const val UPDATE_EVENT_TOKEN = "update_event_token"
    const val BACKGROUND_KEY = "wallpaper_background"
    const val WALLPAPER_FILE_NAME = "wallpaper_background.png"
}
