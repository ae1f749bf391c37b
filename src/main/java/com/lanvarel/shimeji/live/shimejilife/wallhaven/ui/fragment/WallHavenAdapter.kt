/*
 * Feeds paged WallHavenResponse items into a RecyclerView of image tiles. onCreateViewHolder
 * inflates one ImageView per tile, and onBindViewHolder wires the click callback through
 * WallHavenViewHolder and loads the small thumbnail with Glide. The shared diff callback lets
 * PagingDataAdapter update only the rows that changed.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.palette.RandomColor
import com.lanvarel.shimeji.live.shimejilife.wallhaven.models.WallHavenResponse

class WallHavenAdapter(private val cl: (WallHavenResponse?) -> Unit) :
    PagingDataAdapter<WallHavenResponse, WallHavenViewHolder>(
        diffCallback
    ) {

    override fun onBindViewHolder(holder: WallHavenViewHolder, position: Int) {
        val item = getItem(position)
        // Paging can return null for a position that is not loaded yet, and the let skips binding
        // for such rows.
        getItem(position)?.let { response ->
            holder.bind(response, cl)
            // Exceptions from the Glide chain, including a null from findViewById, are logged and
            // do not crash the bind. Glide shows a placeholder and a 10% size thumbnail first,
            // then cross-fades over 600 ms.
            try {
                holder.itemView.let {
                    Glide.with(it.context)
                        .load(item?.thumbs?.small)
                        .thumbnail(0.1f)
                        .placeholder(RandomColor.pickRandomColor())
                        .transition(DrawableTransitionOptions.withCrossFade(600))
                        .into(
                            holder.itemView.findViewById<ImageView>(R.id.imageViewItemWallHaven)!!
                        )
                }

            } catch (e: Exception) {
                timber.log.Timber.e(e)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallHavenViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recyclerview_item_wallhaven, parent, false) as ImageView
        return WallHavenViewHolder(view)
    }

    private class WallHavenDiffCallback : DiffUtil.ItemCallback<WallHavenResponse>() {
        override fun areContentsTheSame(old: WallHavenResponse, new: WallHavenResponse): Boolean =
                old == new

        /**
         * Rows count as the same item when their ids match, and as unchanged only when the whole
         * objects are equal. For example, an item that keeps id 5 but gets new thumbs is rebound
         * in place.
         */
        override fun areItemsTheSame(old: WallHavenResponse, new: WallHavenResponse): Boolean =
                old.id == new.id
    }

    companion object {

        private val diffCallback = WallHavenDiffCallback()
    }
}
