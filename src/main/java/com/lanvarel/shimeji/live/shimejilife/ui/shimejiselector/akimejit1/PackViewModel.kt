/*
 * Wraps one pack's title and short description in LiveData for the list item's data binding; both
 * values are set once, at construction.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.data.PackData

class PackViewModel(
    packdata: PackData.Packs
) : ViewModel() {
    val packName = MutableLiveData<String>(packdata.title)
    val packDescription = MutableLiveData<String>(packdata.shortdescription)
}
