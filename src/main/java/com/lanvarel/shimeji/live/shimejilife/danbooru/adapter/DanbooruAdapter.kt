/*
 * Shows paged posts as clickable image tiles. Paging supplies each position's post, and the view
 * holder wires that post to the click lambda. Glide then loads the post's preview URL into the
 * tile, showing a random-color placeholder first and cross-fading over 600 ms. The shared diff
 * callback matches rows by post id and then compares whole posts, so a page update rebinds only
 * rows that changed.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.palette.RandomColor
import com.lanvarel.shimeji.live.shimejilife.danbooru.entity.Post
import org.koin.core.component.KoinComponent

class DanbooruAdapter(private val clickListener: (p: Post) -> Unit) :
    PagingDataAdapter<Post, DanbooruAdapter.ImageViewHolder>(diffCallback), KoinComponent {

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // getItem returns null for positions paging has not loaded yet, so the item is checked
        // before use.
        val item = getItem(position)
        val currentItem = getItem(position)

        // A null entry gets no click listener and no image request.
        if (currentItem != null) {
            holder.bind(currentItem, clickListener)

            // Any exception from building the request, including a missing image view, is logged
            // and the tile is left without a new image.
            try{
                Glide.with(holder.itemView.context)
                    .load(item?.previewFileUrl)


                    .thumbnail(0.1f)
                    .placeholder(RandomColor.pickRandomColor())
                    .transition(DrawableTransitionOptions.withCrossFade(600))
                    .into(holder.itemView.findViewById<ImageView>(R.id.imageViewItemDanbooru)!!)

            }catch (e:Exception){
                timber.log.Timber.e(e)
            }


        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        // The layout's root view is cast to ImageView, so the cast throws unless the root is an
        // ImageView. The root must also carry the id looked up in onBindViewHolder, since
        // findViewById checks the view it is called on.
        return ImageViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recyclerview_item_danbooru,parent,false) as ImageView
        )

    }

    companion object {

        private val diffCallback = object : DiffUtil.ItemCallback<Post>() {

            // A post that keeps its id but changes content is rebound in place rather than removed
            // and reinserted.
            override fun areItemsTheSame(oldItem: Post, newItem: Post) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Post, newItem: Post) = oldItem == newItem

        }
    }


    class ImageViewHolder(itemView: ImageView) : RecyclerView.ViewHolder(itemView) {
        fun bind(data: Post, clickListener: (Post) -> Unit) {
            // Binding replaces the listener each time, so a recycled holder reports the post it
            // currently shows.
            itemView.setOnClickListener { clickListener(data) }
        }
    }
}
