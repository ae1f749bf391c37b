package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.petdb

import android.graphics.Bitmap
import androidx.lifecycle.LiveData

class PetRepository(private val petDao: PetDao) {

    /**
     * Errors while saving are logged and rethrown by savePetFrames; ListingCache.cacheListing
     * catches them.
     */
    fun insertPet(id: Int, name: String, frames: List<Bitmap>){
        petDao.savePetFrames(id, name, frames)
    }

    fun getPets(): LiveData<List<Pet>> {
        return petDao.getPets()
    }
}
