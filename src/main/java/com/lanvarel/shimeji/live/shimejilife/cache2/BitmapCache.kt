package com.lanvarel.shimeji.live.shimejilife.cache2

import android.graphics.Bitmap

class BitmapCache(bitmaps: Map<Int, Bitmap?>) : java.util.HashMap<Int, Bitmap?>() {
  // Width of the bitmap stored under key 0, or 500 when it is unavailable
  val firstBitmapWidth: Int
    get() {
      var firstBitmapWidth = 500
      try {
        // Key 0 may be absent or null even when size > 0; the !! then throws and 500 is kept.
        if (size > 0) firstBitmapWidth = this[0]!!.width
      } catch (e: NullPointerException) {
      }
      return firstBitmapWidth
    }

  /**
   * A 900-pixel-wide first bitmap gives 300; the fallback gives 166.
   */
  val thirdOfWidth: Int
    get() = firstBitmapWidth / 3

  // Height of the bitmap stored under key 0, or 500 when it is unavailable
  val firstBitmapHeight: Int
    get() {
      var firstBitmapHeight = 500
      try {
        if (size > 0) firstBitmapHeight = this[0]!!.height
      } catch (e: NullPointerException) {
      }
      return firstBitmapHeight
    }

  fun recycleAll() {
    for (key in keys) {
      val bitmap = get(key)
      // Entries become null; a null one is skipped, so a second call does not throw.
      bitmap?.recycle()
      put(key, null)
    }
  }

  init {
    if (bitmaps.isEmpty()) {
      throw IllegalArgumentException()
    }
    putAll(bitmaps)
  }
}
