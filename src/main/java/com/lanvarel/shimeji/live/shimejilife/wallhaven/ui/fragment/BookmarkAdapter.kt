/*
 * Binds a fixed list of bookmarked images into a grid, loads each preview with Glide and reports
 * taps by adapter position.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.binding.ImageBinding
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkImage

/**
 * The bookmarks grid: each saved wallpaper's preview; a tap hands its position to the listener.
 */
class BookmarkAdapter(
    private val bookmarks: List<BookmarkImage>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<BookmarkAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class ViewHolder(val binding: ImageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.recyclerview_item_wallhaven, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * Glide ties the request to the view, and into() cancels a recycled holder's earlier load,
         * so an old preview cannot land in a reused cell.
         */
        Glide.with(holder.binding.imageView).load(bookmarks[position].imageUrlRegular).centerCrop().into(holder.binding.imageView)
        /**
         * The position is read at tap time, not captured at bind time, so it matches the holder's
         * current place; it can be NO_POSITION (-1) once the item is gone.
         */
        holder.itemView.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = bookmarks.size
}
