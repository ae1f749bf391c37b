/*
 * Wraps one ImageView tile. bind replaces the tile's click listener with one that passes the bound
 * response to the callback, so a recycled view reports its latest item.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanvarel.shimeji.live.shimejilife.wallhaven.models.WallHavenResponse

class WallHavenViewHolder(itemView: ImageView) : RecyclerView.ViewHolder(itemView) {
    fun bind(
        data: WallHavenResponse,
        clickListener: (WallHavenResponse) -> Unit
    ) {
        itemView.setOnClickListener {
            clickListener(data)
        }
    }
}
