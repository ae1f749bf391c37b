package com.lanvarel.shimeji.live.shimejilife.screen

import android.content.Context

class ScreenBounds(var left: Int, var height: Int, var top: Int, var width: Int) {
    constructor(context: Context, fake: Boolean): this(0, 0, 0, 0) {
        val res = context.resources
        val dm = res.displayMetrics
        if(fake) {
            // Fake mode keeps 128dp clear at the bottom instead of subtracting the status bar
            // height.
            val bottomSpace = dpToPx(128.0F, dm.density)
            height = (dm.heightPixels - bottomSpace)
        } else {
            val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            val sbh: Int = if (resId > 0) {
                context.resources.getDimensionPixelSize(resId)
            } else {
                75
            }
            height = (dm.heightPixels - sbh)
        }
        width = dm.widthPixels
        left = 0
        top = 0
    }

    private fun dpToPx(dps: Float, density: Float): Int {
        // Rounds to the nearest pixel: 128dp at density 2.0 gives 256.5, truncated to 256.
        return (dps * density + 0.5f).toInt()
    }
}
