/*
 * Gson-mapped summary of one post as listed by DanbooruApi.listPosts; Gson fills the fields by
 * reflection, so the private setters only stop other code from changing them, and absent JSON keys
 * stay null.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Post {
    @SerializedName("id")
    @Expose
    var id: String? = null
        private set

    @SerializedName("file_url")
    @Expose
    var fileUrl: String? = null
        private set

    @SerializedName("large_file_url")
    @Expose
    var largeFileUrl: String? = null
        private set

    @SerializedName("preview_file_url")
    @Expose
    var previewFileUrl: String? = null
        private set

    @SerializedName("tag_string")
    @Expose
    var tagString: String? = null
        private set
}
