/*
 * Moves both DAO loads onto Dispatchers.IO, so the blocking cursor reads and image decoding run
 * off the caller's thread. The caller suspends until the DAO returns.
 */
package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.akimejidb

import android.graphics.Bitmap
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.Listing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AkimejiRepository(private val akimejit2:AkimejiDao) {

    suspend fun getShimejis(shimejiId:Int,allFramesId: HashSet<Int>): HashMap<Int, Bitmap>
        = withContext(Dispatchers.IO){
        akimejit2.loadBitmaps(shimejiId,allFramesId)
    }

    suspend fun getMascotThumbnails(): ArrayList<Listing>
    = withContext(Dispatchers.IO){
        akimejit2.loadThumbnails()
    }

}
