/*
 * Immutable category record holding an id, a photo and a title; TagItem uses the id on click.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru.tags

data class WallpapersHomeDataDanbooru(
    val id: Int,
    val foto: String,
    val titulo: String
)
