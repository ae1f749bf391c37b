/*
 * Passes mascot saves and reads straight through to MascotsDao.
 */
package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.mascotdb

import android.graphics.Bitmap
import androidx.lifecycle.LiveData

class MascotRepository(private val mascotsDao: MascotsDao) {
    fun saveMascot(id : Int, name: String, frames : List<Bitmap>) {
        mascotsDao.saveMascot(id, name, frames)
    }

    /**
     * Any exception from the DAO yields null, so callers must handle null as well as the LiveData.
     */
    fun getMascots(): LiveData<List<Mascots>>?{
        try {
            return mascotsDao.getAllMascots()
        } catch (e: Exception) {
            return null
        }

    }

}
