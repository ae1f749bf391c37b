/*
 * Gson model wrapping one ImageDetails under the JSON key data; its setter is private, so only
 * deserialization fills it.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Data {
    @SerializedName("data")
    @Expose
    var imageDetails: ImageDetails? = null
        private set
}
