/*
 * Maps integer keys to bitmaps and is filled once from a non-empty map. The size queries read the
 * bitmap under key 0 and fall back to 200 pixels. recycleAll frees every bitmap but keeps each
 * key.
 */
package com.lanvarel.shimeji.live.shimejilife.screen

import android.graphics.Bitmap

class BitmapCache(bitmaps: Map<Int, Bitmap?>): HashMap<Int, Bitmap?>() {

    init {
        if (bitmaps.isEmpty()) {
            throw IllegalArgumentException()
        }
        putAll(bitmaps)
    }

    fun getBitmapHeight(): Int {
        var bmpHeight = 200
        try {
            if (size > 0) {
                bmpHeight = (get(0) as Bitmap).height
            }
        } catch (npe: NullPointerException) {
            // In case it got recycled
        }
        return bmpHeight
    }

    fun getBitmapWidth(): Int {
        var bmpWidth = 200
        try {
            if (size > 0) {
                bmpWidth = (get(0) as Bitmap).width
            }
        } catch (npe: NullPointerException) {
            // In case it got recycled
        }
        return bmpWidth
    }

    fun getThirdOfWidth(): Int {
        // Integer division, so the 200 pixel fallback width gives 66.
        return getBitmapWidth() / 3
    }

    fun recycleAll() {
        for(pos in keys) {
            val bmp = get(pos)
            bmp?.recycle()
            // Replacing the value of an existing key is not a structural change, so the loop over
            // keys can keep iterating.
            put(pos, null)
        }
    }
}
