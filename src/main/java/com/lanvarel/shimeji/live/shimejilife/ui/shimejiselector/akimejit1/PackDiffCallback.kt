/*
 * Tells DiffUtil that two packs are the same item when their ids match, and that the item is
 * unchanged only when the two objects are equal, so a pack whose other fields changed under the
 * same id is rebound in place.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import androidx.recyclerview.widget.DiffUtil
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.data.PackData

internal class PackDiffCallback : DiffUtil.ItemCallback<PackData.Packs>() {

    override fun areItemsTheSame(oldItem: PackData.Packs, newItem: PackData.Packs): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: PackData.Packs,
        newItem: PackData.Packs
    ): Boolean {
        return oldItem == newItem
    }
}
