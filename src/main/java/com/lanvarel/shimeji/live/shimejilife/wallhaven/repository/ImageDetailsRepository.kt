/*
 * Looks up one item's details by id from either of two APIs. Each lookup returns null when the
 * response is not successful, and network exceptions reach the caller unhandled.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.repository

import com.lanvarel.shimeji.live.shimejilife.danbooru.api.DanbooruApi
import com.lanvarel.shimeji.live.shimejilife.danbooru.entity.PostDetail
import com.lanvarel.shimeji.live.shimejilife.wallhaven.api.WallhavenApi
import com.lanvarel.shimeji.live.shimejilife.wallhaven.models.ImageDetails

class ImageDetailsRepository(
    private val wallpaperService: WallhavenApi,
    private val wallpaperServiceDanbooru: DanbooruApi
) {

    suspend fun getDataDanbooru(id: String): PostDetail? {
        return wallpaperServiceDanbooru.getPost(id).body()
    }

    suspend fun getDataWallHaven(id: String): ImageDetails? {
        return wallpaperService.getWallpaper(id).body()?.imageDetails
    }
}
