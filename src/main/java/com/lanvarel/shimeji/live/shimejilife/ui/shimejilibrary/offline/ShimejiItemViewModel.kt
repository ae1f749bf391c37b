/*
 * Wraps one mascot's name and status in LiveData; both values are copied at construction, so later
 * changes to the mascot do not reach them.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.offline

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.mascotdb.Mascots

class ShimejiItemViewModel(shimeji: Mascots) : ViewModel() {

    val title: MutableLiveData<String> = MutableLiveData(shimeji.name)

    val count: MutableLiveData<Int> = MutableLiveData(shimeji.status)

    init {
        MutableLiveData(shimeji.downloaded)
        MutableLiveData(shimeji.status)
    }
}
