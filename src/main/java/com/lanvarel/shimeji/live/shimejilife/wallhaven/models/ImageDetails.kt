package com.lanvarel.shimeji.live.shimejilife.wallhaven.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One wallpaper as api/v1/w/{id} returns it under "data"; absent keys stay null. Gson writes the fields by
 * reflection.
 */
class ImageDetails {
    @SerializedName("uploader")
    @Expose
    var uploader: Uploader? = null
        private set

    @SerializedName("views")
    @Expose
    var views: Int? = null
        private set

    @SerializedName("category")
    @Expose
    var category: String? = null
        private set

    @SerializedName("resolution")
    @Expose
    var resolution: String? = null
        private set

    @SerializedName("file_size")
    @Expose
    var fileSize: Int? = null
        private set
}
