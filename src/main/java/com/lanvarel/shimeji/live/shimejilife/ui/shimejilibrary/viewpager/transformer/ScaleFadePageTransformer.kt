/*
 * Shrinks and fades ViewPager2 pages by their distance from the centre.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.viewpager.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class ScaleFadePageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        when {
            position < -1 -> page.alpha = 0f // off-screen left
            // At position 0.2 the page gets scale 0.8 and alpha 0.8. At 0.5 the scale hits its
            // 0.65 floor while alpha is 0.5.
            position <= 1 -> { // [-1,1]
                page.scaleX = Math.max(0.65f, 1 - abs(position))
                page.scaleY = Math.max(0.65f, 1 - abs(position))
                page.alpha = Math.max(0.3f, 1 - abs(position))
            }
            else -> page.alpha = 0f // off-screen right
        }
    }
}
