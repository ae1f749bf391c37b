/*
 * Gson-mapped details of one post returned by DanbooruApi.getPost; fields are set by reflection
 * despite the private setters and stay null when their key is missing.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PostDetail {
    @SerializedName("image_width")
    @Expose
    var imageWidth: String? = null
        private set

    @SerializedName("image_height")
    @Expose
    var imageHeight: String? = null
        private set

    @SerializedName("tag_string")
    @Expose
    var tagString: String? = null
        private set

    @SerializedName("tag_string_artist")
    @Expose
    var tagStringArtist: String? = null
        private set

    @SerializedName("created_at")
    @Expose
    var createdAt: String? = null
        private set

    /**
     * Gson reads this as an Int, so a size beyond the Int range fails the parse of the whole
     * response.
     */
    @SerializedName("file_size")
    @Expose
    var fileSize: Int? = null
        private set
}
