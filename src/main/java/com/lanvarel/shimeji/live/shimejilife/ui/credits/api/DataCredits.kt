/*
 * Gson model of the credits reply; the list is null when the "credits" key is missing.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.credits.api

import com.google.gson.annotations.SerializedName

data class DataCredits(
    @SerializedName("credits")
    val credits: ArrayList<String>?,
)
