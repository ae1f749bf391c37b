/*
 * Exposes a Pet's name, status and downloaded value as LiveData, each initialised once from the
 * Pet given to the constructor. Both count and status start from the same getStatus() value.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.akimejiT2Library.offline

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.petdb.Pet

class ShimejiDetailViewModel(
        shimeji: Pet
                            ) : ViewModel() {
    
    val name = MutableLiveData(shimeji.getName())
    val count = MutableLiveData(shimeji.getStatus())
    val icon = MutableLiveData(shimeji.getDownloaded())
    val status = MutableLiveData(shimeji.getStatus())
    
}
