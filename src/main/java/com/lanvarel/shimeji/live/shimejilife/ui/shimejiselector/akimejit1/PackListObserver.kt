/*
 * Pushes each emitted pack list into the adapter and skips null emissions, so the adapter keeps
 * showing its last list.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import androidx.lifecycle.Observer
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.data.PackData

class PackListObserver(
    private val adapter: PackAdapter
) : Observer<List<PackData.Packs>> {

    override fun onChanged(list: List<PackData.Packs>?) {
        submitPackList(list)
    }

    fun submitPackList(list: List<PackData.Packs>?) {
        if (list != null) {
            adapter.submitList(list)
            // Every row is redrawn right after the submit, not only the rows that changed.
            adapter.notifyDataSetChanged()
        }
    }

}
