package com.lanvarel.shimeji.live.shimejilife.config.prefs

import com.lanvarel.shimeji.live.shimejilife.prefs.PrefKeys as Keys

/**
 * Preference names as the overlay service reads them; the values are those of prefs.PrefKeys.
 */
object PrefKeys {
    const val PREFS_NAME = Keys.PREFS_NAME
    const val KEY_ACTIVE_SHIMEJIS = Keys.ACTIVE_SHIMEJI_IDS
    const val KEY_SCALE = Keys.SCALE_KEY
    const val KEY_SPEED = Keys.SPEED_KEY
    const val KEY_ENABLED = Keys.FEATURE_ENABLED_KEY
    const val KEY_ANIMATION = Keys.UPDATE_EVENT_TOKEN
}
