/*
 * Gson shape of one entry in the list response: its id and name.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.store.shimeji.remote

import com.google.gson.annotations.SerializedName

data class ShimeIn(
    @SerializedName("id") var id: Int,
    @SerializedName("name") var name: String?
)
