/*
 * Gson model for one image entry in a listing, mapping snake_case JSON keys such as short_url,
 * dimension_x and file_type onto camelCase properties. All fields are nullable with private
 * setters, so a parsed instance is read-only from outside and any key absent from the JSON stays
 * null. MainResponse.data holds a list of these.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WallHavenResponse {
    @SerializedName("id")
    @Expose
    var id: String? = null
        private set

    @SerializedName("url")
    @Expose
    var url: String? = null
        private set

    @SerializedName("short_url")
    @Expose
    var shortUrl: String? = null
        private set

    @SerializedName("views")
    @Expose
    var views: Int? = null
        private set

    @SerializedName("favorites")
    @Expose
    var favorites: Int? = null
        private set

    @SerializedName("source")
    @Expose
    var source: String? = null
        private set

    @SerializedName("purity")
    @Expose
    var purity: String? = null
        private set

    @SerializedName("category")
    @Expose
    var category: String? = null
        private set

    /**
     * Width and height arrive as separate Ints; resolution and ratio below are parsed as their own
     * strings, not computed from these.
     */
    @SerializedName("dimension_x")
    @Expose
    var dimensionX: Int? = null
        private set

    @SerializedName("dimension_y")
    @Expose
    var dimensionY: Int? = null
        private set

    @SerializedName("resolution")
    @Expose
    var resolution: String? = null
        private set

    @SerializedName("ratio")
    @Expose
    var ratio: String? = null
        private set

    @SerializedName("file_size")
    @Expose
    var fileSize: Int? = null
        private set

    @SerializedName("file_type")
    @Expose
    var fileType: String? = null
        private set

    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null
        private set

    /**
     * Null when the key is absent, an empty list for an empty JSON array.
     */
    @SerializedName("colors")
    @Expose
    var colors: List<String>? = null
        private set

    @SerializedName("path")
    @Expose
    var path: String? = null
        private set

    /**
     * Nested JSON object parsed into Thumbs with its own three strings.
     */
    @SerializedName("thumbs")
    @Expose
    var thumbs: Thumbs? = null
        private set
}
