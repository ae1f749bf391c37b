/*
 * Gson model for a listing's paging details; every field is nullable with a private setter, so
 * values come only from parsing and stay null for absent keys.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Meta {
    @SerializedName("current_page")
    @Expose
    var currentPage: Int? = null
        private set

    @SerializedName("last_page")
    @Expose
    var lastPage: Int? = null
        private set

    @SerializedName("per_page")
    @Expose
    var perPage: Int? = null
        private set

    @SerializedName("total")
    @Expose
    var total: Int? = null
        private set

    @SerializedName("query")
    @Expose
    var query: String? = null
        private set

    /**
     * Typed Any, so Gson keeps a JSON string as a String and a number as a Double.
     */
    @SerializedName("seed")
    @Expose
    var seed: Any? = null
        private set
}
