/*
 * Runs each ShimejiDao read on Dispatchers.IO, so the blocking cursor walk and bitmap decoding
 * stay off the caller's thread while the caller suspends.
 */
package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.shimejidb

import android.graphics.Bitmap
import com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShimejiRepository(private val shimejiDao: ShimejiDao) {
    suspend fun getShimejis(mascotId: Int, indexes: HashSet<Int>): HashMap<Int, Bitmap>{
        return withContext(Dispatchers.IO) { shimejiDao.getFrameBitmaps(mascotId, indexes) }
    }

    suspend fun getMascotThumbnails(): ArrayList<ShimejiItem>{
        return withContext(Dispatchers.IO) { shimejiDao.getThumbnails() }
    }

}
