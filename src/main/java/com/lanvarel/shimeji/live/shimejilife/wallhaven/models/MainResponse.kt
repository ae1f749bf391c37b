/*
 * Gson model for a paged listing: WallHavenResponse entries under data and paging Meta under meta,
 * each null when its key is absent.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MainResponse {
    @SerializedName("data")
    @Expose
    var data: List<WallHavenResponse>? = null
        private set

    @SerializedName("meta")
    @Expose
    var meta: Meta? = null
        private set
}
