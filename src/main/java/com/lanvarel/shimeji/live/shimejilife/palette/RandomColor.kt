/*
 * Returns one color resource ID from ColorPalette.colors, chosen uniformly at random.
 */
package com.lanvarel.shimeji.live.shimejilife.palette

object RandomColor {
    fun pickRandomColor(): Int {
        return ColorPalette.colors.random()
    }
}
