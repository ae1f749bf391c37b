/*
 * Gson model for an uploader's username and group strings, each null unless present in the JSON.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Uploader {
    @SerializedName("username")
    @Expose
    var username: String? = null
        private set

    @SerializedName("group")
    @Expose
    var group: String? = null
        private set
}
