/*
 * Exposes one Listing's fields as read-only LiveData, each seeded once when the view model is
 * built and never updated by this class. The mapping follows the code as written: downloads holds
 * frameIndex, rating holds statusTextRes, and active holds isDownloading.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.akimejistore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.Listing

class ShimejiItemViewModel(shimeji: Listing) : ViewModel() {
    val name: LiveData<String> = MutableLiveData(shimeji.title)
    val active: LiveData<Boolean> = MutableLiveData(shimeji.isDownloading)
    val downloads: LiveData<Int> = MutableLiveData(shimeji.frameIndex)
    val rating: LiveData<Int> = MutableLiveData(shimeji.statusTextRes)
    val author: LiveData<String> = MutableLiveData(shimeji.author)
    val description: LiveData<String> = MutableLiveData(shimeji.description)
}
