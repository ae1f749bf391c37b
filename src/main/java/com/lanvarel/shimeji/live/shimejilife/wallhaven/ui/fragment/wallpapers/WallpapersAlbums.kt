/*
 * Holds one album's id, title, main photo and three grid photos.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.wallpapers

data class WallpapersAlbums(
    var id: Int,
    var titulo: String,
    var fotoMain: String,
    var foto1: String,
    var foto2: String,
    var foto3: String
)
