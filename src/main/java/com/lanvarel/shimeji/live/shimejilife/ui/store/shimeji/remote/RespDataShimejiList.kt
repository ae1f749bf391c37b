/*
 * Gson shape of the list response; shimejis is null when the field is absent.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.store.shimeji.remote

import com.google.gson.annotations.SerializedName

data class RespDataShimejiList(
    @SerializedName("shimejis") var shimejis: List<ShimeIn>?
)
