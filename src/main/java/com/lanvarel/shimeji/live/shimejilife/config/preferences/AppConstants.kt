/*
 * Maps preference names and defaults to prefs.PrefKeys values. ShimejiService compares changed
 * keys against these names to decide which settings to pick up live.
 */
package com.lanvarel.shimeji.live.shimejilife.config.preferences

import com.lanvarel.shimeji.live.shimejilife.prefs.PrefKeys

/**
 * Preference names as ShimejiImageStore reads them; the values are those of prefs.PrefKeys.
 */
object AppConstants {
    const val PREFS_NAME = PrefKeys.PREFS_NAME
    /**
     * The T1 choice. PrefKeys.ACTIVE_SHIMEJI_IDS is the T2 one, so changing it never respawns the
     * T1 mascots.
     */
    const val ACTIVE_SHIMEJI_IDS = PrefKeys.ACTIVE_SHIMEJI_IDS_T1
    const val FEATURE_ENABLED_KEY = PrefKeys.FEATURE_ENABLED_KEY
    const val FEATURE_ENABLED_DEFAULT = PrefKeys.FEATURE_ENABLED_DEFAULT
    const val SIZE_MULTIPLIER_KEY = PrefKeys.SCALE_KEY
    const val SIZE_MULTIPLIER_DEFAULT = PrefKeys.SCALE_DEFAULT
    const val SPEED_MULTIPLIER_KEY = PrefKeys.SPEED_KEY
    const val UPDATE_INTERVAL_KEY = PrefKeys.INTERVAL_KEY
    const val UPDATE_INTERVAL_DEFAULT = PrefKeys.INTERVAL_DEFAULT
}
