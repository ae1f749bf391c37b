/*
 * Holds one category's id, image and title for a card.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.wallpapers

data class WallpapersHomeData(
    var id: Int,
    var foto: String,
    var titulo: String
)
