/*
 * Reads and writes the mascot settings kept in shared preferences, and converts or rescales sprite
 * bitmaps. Active ids are stored as one comma-separated string that getActiveShimejiIds parses
 * back; the numeric settings are kept as strings and parsed on each read.
 */
package com.lanvarel.shimeji.live.shimejilife.sprites

import android.content.Context
import android.content.Context.MODE_MULTI_PROCESS
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.core.content.edit
import com.lanvarel.shimeji.live.shimejilife.prefs.PrefKeys
import com.lanvarel.shimeji.live.shimejilife.screen.BitmapCache
import org.koin.core.component.KoinComponent
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class SettingsStore(private val context: Context) : KoinComponent {
    fun saveActiveShimejiIds(ids: List<Int>) {
        context.getSharedPreferences(PrefKeys.PREFS_NAME, MODE_MULTI_PROCESS).edit {
            // Writes a trailing comma after each id, so [3, 7] becomes "3,7," and an empty list
            // becomes an empty string.
            val idString = StringBuilder()
            for (id in ids) {
                idString.append(id.toString())
                idString.append(",")
            }
            putString(PrefKeys.ACTIVE_SHIMEJI_IDS, idString.toString())
        }
    }

    fun getActiveShimejiIds(): List<Int> {
        val ids = ArrayList<Int>(10)
        val list = context.getSharedPreferences(PrefKeys.PREFS_NAME, MODE_MULTI_PROCESS)
            .getString(PrefKeys.ACTIVE_SHIMEJI_IDS, "")!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
        // dropLastWhile removes the trailing empty piece, so "3,7," gives [3, 7] and a stored
        // empty string gives no ids; a non-numeric piece makes toInt throw.
        if (list.size != 1 || list[0] != "")
            for (id in list) {
                ids.add(id.toInt())
            }
        return ids
    }

    private fun scaleBitmap(bitmap: Bitmap, scale: Float): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        // Scales both sides by the same factor without filtering, so 100 by 80 at 0.8 becomes 80
        // by 64.
        val matrix = Matrix().apply { postScale(scale, scale) }
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
    }

    fun getSpeed(context: Context): Double =
        context.getSharedPreferences(PrefKeys.PREFS_NAME, MODE_MULTI_PROCESS)
            .getString(PrefKeys.SPEED_KEY, PrefKeys.SPEED_DEFAULT)!!
            .toDouble()

    fun getFeatureEnabledPrefs(context: Context): Boolean =
        context.getSharedPreferences(PrefKeys.PREFS_NAME, MODE_MULTI_PROCESS)
            .getBoolean(PrefKeys.FEATURE_ENABLED_KEY, PrefKeys.FEATURE_ENABLED_DEFAULT)

    /**
     * Stored in minutes and returned in milliseconds, so "5" gives 300000; a null string counts as
     * one minute.
     */
    fun getIntervalMillis(ctx: Context): Int = (ctx.getSharedPreferences(PrefKeys.PREFS_NAME, MODE_MULTI_PROCESS)
        .getString(PrefKeys.INTERVAL_KEY, PrefKeys.INTERVAL_DEFAULT)?.toInt() ?: 1) * 60 * 1000

    fun getScaleFactor(ctx: Context): Double =
        ctx.getSharedPreferences(PrefKeys.PREFS_NAME, MODE_MULTI_PROCESS)
            .getString(PrefKeys.SCALE_KEY, "0.8")!!.toDouble()

    /**
     * Replaces each bitmap in place with its scaled copy and returns the same cache.
     */
    fun scaleSprites(sprites: BitmapCache, scale: Double) = sprites.apply {
        for (key in this.keys) {
            val bitmap = this[key]!!
            this[key] = scaleBitmap(bitmap, scale.toFloat())
        }
    }

    fun toPngBytes(b: Bitmap): ByteArray {
        return try {
            val baos = ByteArrayOutputStream()
            // PNG is lossless, so the quality value has no effect; a compression failure yields an
            // empty array.
            b.compress(Bitmap.CompressFormat.PNG, 90, baos)
            baos.toByteArray()
        } catch (_: Exception) {
            ByteArray(0)
        }
    }

    fun toBitmap(bytes: ByteArray): Bitmap {
        return BitmapFactory.decodeStream(ByteArrayInputStream(bytes))
    }
}
