package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.petdb

import android.graphics.Bitmap
import androidx.lifecycle.LiveData

class PetRepository(private val petDao: PetDao) {

    /**
     * Errors while saving are swallowed inside savePetFrames, so callers get no failure signal.
     */
    fun insertPet(id: Int, name: String, frames: List<Bitmap>){
        petDao.savePetFrames(id, name, frames)
    }

    fun getPets(): LiveData<List<Pet>> {
        return petDao.getPets()
    }
}
