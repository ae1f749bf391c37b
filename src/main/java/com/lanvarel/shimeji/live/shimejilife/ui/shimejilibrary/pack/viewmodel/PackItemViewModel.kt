/*
 * Holds one pack's title and short description as observable values that a list item can bind to.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.data.PackData

class PackItemViewModel(
        packdata: PackData.Packs
) : ViewModel() {

    /**
     * Both values are copied once at construction, and the pack itself is not kept.
     */
    val name: MutableLiveData<String> = MutableLiveData(packdata.title)
    val description: MutableLiveData<String> = MutableLiveData(packdata.shortdescription)

}
