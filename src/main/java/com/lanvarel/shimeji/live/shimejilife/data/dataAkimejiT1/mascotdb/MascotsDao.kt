package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.mascotdb

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.shimejidb.RoomShimeji
import com.lanvarel.shimeji.live.shimejilife.cache.ShimejiImageStore
import timber.log.Timber
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Dao
abstract class MascotsDao : KoinComponent {

    /**
     * On a repeated id the stored row is kept, so saving again changes neither name nor thumbnail,
     * while every frame is still inserted again as new rows.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertMascot(mascot: Mascots)


    @Insert
    abstract fun insertFrame(frame: RoomShimeji)

    @Query("SELECT * FROM mascots")
    abstract fun getAllMascots(): LiveData<List<Mascots>>

    private val encoder: ShimejiImageStore by inject()


    // Stores the first frame as the mascot thumbnail, then every frame as its own row
    fun saveMascot(id : Int, name: String, frames : List<Bitmap>) {
        Timber.d("DB .... " + id + " | " + name + " | " + frames)

        // Any exception, including an empty frames list at frames[0], is logged and rethrown
        // (ListingCache.saveListing catches it); rows inserted before it stay stored.
        try {
            val mascot = encoder.toPngBytes(frames[0])?.let { Mascots(id, name, it) }
            if (mascot != null) {
                insertMascot(mascot)
            }
            for (index in frames.indices) {
                val frame = encoder.toPngBytes(frames[index])?.let { RoomShimeji(null, it, index, id) }
                if (frame != null) {
                    insertFrame(frame)
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Saving mascot " + id + " failed")
            throw e
        }

    }

}
