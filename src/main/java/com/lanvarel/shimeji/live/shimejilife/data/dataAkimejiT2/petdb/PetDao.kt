package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.petdb

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.lanvarel.shimeji.live.shimejilife.cache.ShimejiImageStore
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.akimejidb.AkimejiRecord
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

@Dao
abstract class PetDao: KoinComponent {

    private val codec by lazy { get<ShimejiImageStore>() }

    @Insert
    abstract fun insertPet(pet: Pet)

    @Insert
    abstract fun insertFrame(frame: AkimejiRecord)

    @Query("SELECT * FROM pets ORDER BY lastModifiedTime DESC")
    abstract fun getPets(): LiveData<List<Pet>>

    /**
     * The first frame becomes the pet's own image, and then every frame, the first included, is
     * saved with frameIndex 0 to n-1. An empty list throws at frames[0] and nothing is saved. A
     * frame whose PNG bytes come back null is skipped. Any exception ends the loop and is logged
     * and passed on to the caller; earlier inserts stay in place.
     */
    fun savePetFrames(id:Int,name:String,frames:List<Bitmap>){
        Timber.d("DB Akimejit2 .... $id | $name | $frames")
        try {
            // 1. save name and first frame in the first table
            val firstFrame = codec.toPngBytes(frames[0])
            val pet = firstFrame?.let {
                Pet(
                    id = id,
                    name = name,
                    bitmap = it
                )
            }

            if (pet != null) {
                insertPet(pet)
            }

            // 2. Save frames in frame table
            for(i in 0 until frames.size){
                val data = codec.toPngBytes(frames[i])

                val frame1 = data?.let {
                    AkimejiRecord(
                        recordId = null,
                        bitmap = it,
                        frameIndex = i,
                        shimejiId = id
                    )
                }

                if (frame1 != null) {
                    insertFrame(frame1)
                }
            }
        }catch (e:Exception){
            // failures are logged and passed on
            Timber.e(e, "savePetFrames failed for $id")
            throw e
        }
    }
}
