/*
 * Reads stored animation frames back out of Room: the decoded frame bitmaps for one mascot, and a
 * thumbnail listing built by joining pets with their frame-0 rows. Each query returns a raw
 * Cursor, and the matching load method walks it row by row and then closes it. Decoding goes
 * through the ShimejiImageStore taken from Koin.
 */
package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.akimejidb

import android.database.Cursor
import android.graphics.Bitmap
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.lanvarel.shimeji.live.shimejilife.cache.ShimejiImageStore
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.Listing
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

@Dao
abstract class AkimejiDao : KoinComponent{

    /**
     * Resolved through Koin on first access, not when Room builds the DAO.
     */
    private val imagesConverter by lazy { get<ShimejiImageStore>() }

    @Query("SELECT bitmap FROM akimeji WHERE mascot = :shimejiId ORDER BY frame ASC")
    abstract fun queryBitmaps(shimejiId:Int): Cursor

    /**
     * Maps row position to decoded bitmap, for the positions in allFramesId only. index counts
     * rows in frame order, not the stored frame value, so it matches the frame number when frames
     * run 0 to n-1, as savePetFrames writes them. Example: four rows and allFramesId {0, 2} give
     * keys 0 and 2. An unknown mascot or an empty set gives an empty map.
     */
    suspend fun loadBitmaps(shimejiId:Int,allFramesId: HashSet<Int>): HashMap<Int, Bitmap> {
        val setOfBitmap = HashMap<Int, Bitmap>(100)

        // create a cursor with data
        val cursorAll: Cursor = queryBitmaps(shimejiId)

        // move on first item
        var index = 0

        if (cursorAll.moveToFirst()) {
            while (!cursorAll.isAfterLast) {
                // exclude not requested frame
                if (!allFramesId.contains(index))  {
                    index++
                    cursorAll.moveToNext()
                    continue
                }

                // get data and add to map
                setOfBitmap[index] = imagesConverter.decodeBitmap(
                    cursorAll.getBlob(
                        cursorAll.getColumnIndexOrThrow(
                            "bitmap"
                        )
                    )
                )

                index++
                // move onto next item
                cursorAll.moveToNext()
            }
        }
        // close cursor
        cursorAll.close()

        return setOfBitmap
    }

    @Transaction
    @Query("Select M.id,M.name,B.bitmap from pets as M INNER JOIN akimeji as B ON M.id=B.mascot WHERE B.frame=0")
    abstract fun queryThumbnails():Cursor

    /**
     * Builds one Listing per joined row, so a pet without a frame-0 row is left out and a pet with
     * several gets several listings. The thumbnail stays as the raw stored bytes, with no
     * decoding.
     */
    suspend fun loadThumbnails(): java.util.ArrayList<Listing> {
        val cursor: Cursor = queryThumbnails()

        val mascotThumbnails =
            ArrayList<Listing>()

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {

                val listing = Listing()

                listing.listingId = cursor.getInt(
                    cursor.getColumnIndexOrThrow(
                        "id"
                    )
                )

                listing.title = cursor.getString(
                    cursor.getColumnIndexOrThrow(
                        "name"
                    )
                )

                listing.thumbnail = cursor.getBlob(
                    cursor.getColumnIndexOrThrow(
                        "bitmap"
                    )
                )

                Timber.d("getmascotThumbnails22 transaction: $cursor  id: ${listing.listingId} name: ${listing.title} bitmap: ${listing.thumbnail}")


                mascotThumbnails.add(
                    listing
                )

                cursor.moveToNext()
            }
        }

        cursor.close()



        return mascotThumbnails
    }

}
