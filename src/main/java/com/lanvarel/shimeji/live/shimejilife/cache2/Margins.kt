package com.lanvarel.shimeji.live.shimejilife.cache2

import android.content.Context

/**
 * Pixel bounds. maxY comes from the display height and maxX from the width; ShimejiSprite pairs
 * them the same way.
 */
class Margins {
    var minY: Int = 0
        private set
    var maxY: Int = 0
        private set
    var minX: Int = 0
        private set
    var maxX: Int = 0
        private set

    constructor(minY: Int, maxY: Int, minX: Int, maxX: Int) {
        this.minY = minY
        this.maxY = maxY
        this.minX = minX
        this.maxX = maxX
    }

    constructor(context: Context, immersive: Boolean) {
        val displayMetrics = context.resources.displayMetrics

        if (immersive) {
            // Reserves 128 dp: at density 1.5 that is 192 px, so a 1920 px tall display gives maxY
            // 1728.
            this.maxY = displayMetrics.heightPixels - dpToPixels(128f, displayMetrics.density)
        } else {
            var statusBarHeight = 75 //set default status bar height
            // getIdentifier returns 0 when the resource is missing, which leaves the 75 px
            // fallback.
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
            }

            this.maxY = displayMetrics.heightPixels - statusBarHeight
        }
        this.maxX = displayMetrics.widthPixels
        this.minY = 0
        this.minX = 0
    }

    private fun dpToPixels(dp: Float, density: Float): Int {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel.
        return (density * dp + 0.5f).toInt()
    }
}
