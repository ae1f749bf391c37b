/*
 * Gson model for three thumbnail strings of one image, read from the keys large, original and
 * small; a missing key leaves its field null.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Thumbs {
    @SerializedName("large")
    @Expose
    var large: String? = null
        private set

    @SerializedName("original")
    @Expose
    var original: String? = null
        private set

    @SerializedName("small")
    @Expose
    var small: String? = null
        private set
}
