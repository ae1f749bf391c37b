/*
 * Reads shimeji settings from shared preferences, stores the list of active ids, and transforms
 * sprite bitmaps. Each preference getter opens the same named preference file and parses a stored
 * string into a number, so a non-numeric value makes it throw. Active ids round-trip through one
 * comma-joined string: saveActiveIds writes it and getActiveIds parses it. The bitmap helpers
 * scale bitmaps with a Matrix, draw drawables onto a canvas, and convert between Bitmap and PNG
 * bytes.
 */
package com.lanvarel.shimeji.live.shimejilife.cache

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.config.preferences.AppConstants.ACTIVE_SHIMEJI_IDS
import com.lanvarel.shimeji.live.shimejilife.config.preferences.AppConstants.FEATURE_ENABLED_DEFAULT
import com.lanvarel.shimeji.live.shimejilife.config.preferences.AppConstants.FEATURE_ENABLED_KEY
import com.lanvarel.shimeji.live.shimejilife.config.preferences.AppConstants.PREFS_NAME
import com.lanvarel.shimeji.live.shimejilife.config.preferences.AppConstants.SIZE_MULTIPLIER_DEFAULT
import com.lanvarel.shimeji.live.shimejilife.config.preferences.AppConstants.SIZE_MULTIPLIER_KEY
import com.lanvarel.shimeji.live.shimejilife.config.preferences.AppConstants.SPEED_MULTIPLIER_KEY
import com.lanvarel.shimeji.live.shimejilife.config.preferences.AppConstants.UPDATE_INTERVAL_DEFAULT
import com.lanvarel.shimeji.live.shimejilife.config.preferences.AppConstants.UPDATE_INTERVAL_KEY
import com.lanvarel.shimeji.live.shimejilife.cache2.BitmapCache
import org.koin.core.component.KoinComponent
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * Shimeji preferences and bitmap utilities
 */
class ShimejiImageStore(private val context: Context) : KoinComponent {

    fun getFeatureEnabledPrefs(context: Context): Boolean {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS)
                .getBoolean(FEATURE_ENABLED_KEY, FEATURE_ENABLED_DEFAULT)
    }

    fun getInterval(context: Context): Int {

        // Stored in minutes, returned in milliseconds
        val timerValue = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS)
            .getString(UPDATE_INTERVAL_KEY, UPDATE_INTERVAL_DEFAULT)

        // A null string falls back to 1 minute, and a stored "5" gives 5 * 1000 * 60 = 300000 ms.
        return (timerValue?.toInt() ?: 1) * 1000 * 60
    }

    /**
     * Unlike the size getter, this falls back to the literal "2.0" rather than a shared constant.
     */
    fun getSpeed(context: Context): Double {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS)
            .getString(SPEED_MULTIPLIER_KEY, "2.0")!!.toDouble()
    }

    fun getSize(context: Context): Double {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS)
            .getString(SIZE_MULTIPLIER_KEY, SIZE_MULTIPLIER_DEFAULT)!!.toDouble()
    }

    /**
     * Applies the Size Multiplier to all sprites
     */
    fun applyScale(sprites: BitmapCache, scale: Double): BitmapCache {

        // Replaces each entry of the passed cache in place with a scaled copy and returns that
        // same cache object. With a scale of 1.5, a 40x60 sprite becomes 60x90.
        sprites.keys.forEach {
                obj -> sprites[obj] = scaleBitmap(sprites[obj]!!, scale.toFloat())
        }
        return sprites
    }

    //region Metadatas
    fun getActiveIds(): MutableList<Int> {
        val list = mutableListOf<Int>()
        val rawData = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS)
            .getString(ACTIVE_SHIMEJI_IDS, "")!!
        // saveActiveIds writes a trailing comma, so "3,7," splits into ["3","7",""]. dropLastWhile
        // then removes the empty tail, leaving ["3","7"].
        val activeIds = rawData.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // An empty stored string splits into a single empty element. This check treats that as no
        // ids and returns an empty list instead of parsing "".
        if (activeIds.size != 1 || activeIds[0] != "") {
            for (id in activeIds) {
                list.add(Integer.parseInt(id))
            }
        }

        return list
    }

    fun saveActiveIds(list: List<Int>) {
        val sharedPreferences = context.getSharedPreferences(
            PREFS_NAME,
            Context.MODE_MULTI_PROCESS
        )
        val editor = sharedPreferences.edit()
        val stringBuilder = StringBuilder()
        // Each id is followed by a comma, so [3, 7] is stored as "3,7," and an empty list is
        // stored as an empty string.
        for (i in list) {
            stringBuilder.append(i)
            stringBuilder.append(",")
        }
        editor.putString(ACTIVE_SHIMEJI_IDS, stringBuilder.toString())
        editor.apply()
    }
    //endregion

    //HELPERS

    private fun scaleBitmap(bitmap: Bitmap, scale: Float): Bitmap {
        val width = bitmap.width
        val height = bitmap.height

        val matrix = Matrix()
        matrix.postScale(scale, scale)

        // With filter set to false, the pixels are resampled without bilinear smoothing. A new
        // bitmap is returned.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
    }

     fun toBitmap(drawable: Drawable): Bitmap {
        // A BitmapDrawable hands back its own bitmap straight from the function. Only other
        // drawable types reach the canvas drawing below, and they are rendered at their intrinsic
        // size.
        val bitmap: Bitmap = if (drawable is BitmapDrawable) {
            return drawable.bitmap
        } else {
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888);
        }

        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Resizes bitmap to spec
     */
    fun fitBitmap(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap {

        var matrix: Matrix? = null
        val width = bm.width

        val height = bm.height
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // The larger ratio is applied to both axes, which keeps the aspect ratio and makes the
        // result at least as large as the target on both sides. For example, fitting 100x50 into
        // 50x50 gives ratios 0.5 and 1.0, so the bitmap stays 100x50.
        if (scaleWidth > scaleHeight) {
            matrix = Matrix()
            matrix.postScale(scaleWidth, scaleWidth)
        } else {
            matrix = Matrix()
            matrix.postScale(scaleHeight, scaleHeight)
        }
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);

    }

    fun toPngBytes(b: Bitmap): ByteArray {
        return try {
            val streamPng = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument of 90 does not change the output.
            b.compress(Bitmap.CompressFormat.PNG, 90, streamPng)
            streamPng.toByteArray()
        } catch (ex: Exception) {

            // Any failure during compression returns an empty array instead of propagating the
            // exception.
            ByteArray(0)
        }
    }

    fun incrementUpdateToken() {
        val sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPrefs.edit()
        // The key comes from a string resource, and counting starts from 0 when no value is stored
        // yet.
        val current: Int = sharedPrefs.getInt(context.getString(R.string.UPDATE_EVENT_TOKEN), 0)

        // Increments the update event token to signal that something changed
        editor.putInt(context.getString(R.string.UPDATE_EVENT_TOKEN), current + 1).apply()
    }


    fun decodeBitmap(bytes: ByteArray): Bitmap {
        return BitmapFactory.decodeStream(ByteArrayInputStream(bytes))
    }
}
