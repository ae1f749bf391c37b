/*
 * Reads frame images and thumbnails from the shimeji and mascots tables through raw cursors.
 * getFrameBitmaps walks one mascot's frames in order and decodes the chosen positions with the
 * injected ShimejiImageStore. getThumbnails joins each mascot to its frame-0 row and returns the
 * raw bytes.
 */
package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.shimejidb

import android.database.Cursor
import android.graphics.Bitmap
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.lanvarel.shimeji.live.shimejilife.cache.ShimejiImageStore
import com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiItem
import timber.log.Timber
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Dao
public abstract class ShimejiDao : KoinComponent {
    /**
     * Ordering by frame makes cursor position match frame number when frames run 0, 1, 2 without
     * gaps, as MascotsDao.saveMascot writes them.
     */
    @Query("SELECT bitmap FROM shimeji WHERE mascot = :mascotId ORDER BY frame ASC")
    abstract fun queryFrames(mascotId: Int): Cursor
    /**
     * Mascots with no frame-0 row are left out, and a mascot with several frame-0 rows appears
     * once per row.
     */
    @Transaction
    @Query("Select M.id,M.name,B.bitmap from mascots as M INNER JOIN shimeji as B ON M.id=B.mascot WHERE B.frame=0")
    abstract fun queryThumbnails(): Cursor

    private val encoder: ShimejiImageStore by inject()

    // Decodes only the rows whose position is listed in indexes
    suspend fun getFrameBitmaps(mascotId: Int, indexes: HashSet<Int>): HashMap<Int, Bitmap> {
        val bitmaps = HashMap<Int, Bitmap>(100)
        val cursor = queryFrames(mascotId)

        var position = 0
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                // For example, indexes {0, 2} over four rows decode rows 0 and 2 only; positions
                // past the last row are simply absent from the map.
                if (indexes.contains(position)) {
                    bitmaps[position] =
                        encoder.decodeBitmap(cursor.getBlob(cursor.getColumnIndexOrThrow("bitmap")))
                }

                position++
                cursor.moveToNext()
            }
        }
        cursor.close()
        return bitmaps
    }

    suspend fun getThumbnails(): ArrayList<ShimejiItem> {
        val cursor = queryThumbnails()
        val list: ArrayList<ShimejiItem> = ArrayList<ShimejiItem>()

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                val item = ShimejiItem()
                item.index = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                item.name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                // The bytes stay encoded here; decoding is left to the caller.
                item.thumbBytes = cursor.getBlob(cursor.getColumnIndexOrThrow("bitmap"))
                Timber.d("getmascotThumbnails22 transaction: " + cursor + "  id: " + item.index + " name: " + item.name + " bitmap: " + item.thumbBytes)
                list.add(item)
                cursor.moveToNext()
            }
        }
        cursor.close()
        return list
    }


}
