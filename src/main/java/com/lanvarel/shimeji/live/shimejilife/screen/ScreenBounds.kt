/*
 * Describes the drawing area, with its origin fixed at 0,0. The secondary constructor sizes it
 * from the display: full width, and a height reduced by either a 128dp bottom margin or the status
 * bar.
 */
package com.lanvarel.shimeji.live.shimejilife.screen

import android.content.Context

class ScreenBounds(var top: Int, var height: Int, var left: Int, var width: Int) {
    constructor(context: Context, immersive: Boolean): this(0, 0, 0, 0) {
        val res = context.resources
        val displayMetrics = res.displayMetrics
        if(immersive) {
            // Immersive mode keeps 128dp clear at the bottom instead of subtracting the status bar
            // height.
            val bottomSpace = dpToPx(128.0F, displayMetrics.density)
            height = (displayMetrics.heightPixels - bottomSpace)
        } else {
            // Returns 0 when the platform has no such dimension, which selects the 75 pixel
            // fallback.
            val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight: Int = if (resId > 0) {
                context.resources.getDimensionPixelSize(resId)
            } else {
                75
            }
            height = (displayMetrics.heightPixels - statusBarHeight)
        }
        width = displayMetrics.widthPixels
        top = 0
        left = 0
    }

    private fun dpToPx(dps: Float, density: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 128dp at density 0.7 gives
        // 90.1, so 90.
        return (dps * density + 0.5f).toInt()
    }
}
