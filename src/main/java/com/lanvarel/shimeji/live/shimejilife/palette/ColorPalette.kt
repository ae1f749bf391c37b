/*
 * Holds a fixed list of nine color resource IDs, and RandomColor picks from this list at random.
 */
package com.lanvarel.shimeji.live.shimejilife.palette

import com.lanvarel.shimeji.live.shimejilife.R

object ColorPalette {
    val colors = listOf(
        R.color.green,
        R.color.pink,
        R.color.orange,
        R.color.orange_alternate,
        R.color.blue,
        R.color.blue_mid,
        R.color.brown,
        R.color.green_mid,
        R.color.pink_high
    )
}
