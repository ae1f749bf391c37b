/*
 * Immutable album record pairing an id and title with a main photo string and three more.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru.tags

data class WallpapersAlbumsDanbooru(
    val id: Int,
              val titulo: String,
              val fotoMain: String,
              val foto1: String,
              val foto2: String,
              val foto3: String
)
