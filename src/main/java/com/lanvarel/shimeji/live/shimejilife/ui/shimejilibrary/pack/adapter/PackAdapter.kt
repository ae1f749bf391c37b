/*
 * Shows packs as cards in a RecyclerView. A full bind starts two Glide loads of the same banner
 * URL: one into the card image, and one into a bitmap target whose callback performs the row's
 * binding. The view holder colors the card, ripple and text from that bitmap's palette, then sets
 * the click handler and item view model on the data binding. Clicks carry the pack to the pack
 * screen in a Bundle.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import androidx.navigation.Navigation
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.binding.PackItemBinding
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.PacksNavigation
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.data.PackData
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.viewmodel.PackItemViewModel
import com.bumptech.glide.Glide as GlideApp
import org.koin.core.component.KoinComponent

class PackAdapter(val context: Context) : ListAdapter<PackData.Packs, PackAdapter.PackViewHolder>(
    PackDiffCallback()
), KoinComponent {

    /**
     * The card is inflated through data binding with attachToParent false, because RecyclerView
     * attaches item views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackViewHolder {
        val binding: PackItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.list_element_pack_card,
                parent, false
        )
        return PackViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PackViewHolder, position: Int) {
        try {
            val thumb = getItem(position)

            // This load exists only to feed the palette. Binding waits for it, so the text, item
            // and click handler for this row are set when the bitmap load finishes, with no
            // palette colors if it fails.
            Glide.with(context).asBitmap().load(thumb.promobanner).into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // Drops a late callback once the holder shows another position or the entry
                    // was replaced. The entry check is by identity, so an equal but newly
                    // submitted object also counts as replaced. Example: a holder bound at 3 and
                    // rebound at 10 has adapterPosition 10 and returns.
                    if (holder.adapterPosition != position || getItem(position) !== thumb) return
                    // With a null bitmap, bind skips the palette step, so the card still gets its
                    // text and click handler but keeps the colors it already had.
                    holder.bind(createClickListener(position, thumb), thumb, context, null)
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    if (holder.adapterPosition != position || getItem(position) !== thumb) return
                    val clickListener: View.OnClickListener = createClickListener(position, thumb)
                    holder.bind(clickListener, thumb, context, resource)

                }
            })

            try {
                // This load is tied to the ImageView, so a later load into the same view replaces
                // it; DiskCacheStrategy.ALL caches both the fetched data and the decoded result.
                GlideApp.with(holder.promoBanner)
                        .load(thumb.promobanner).diskCacheStrategy(
                                DiskCacheStrategy.ALL
                        ).into(holder.promoBanner)
            } catch (ignored: Exception) {

            }
        } catch (ignored: Exception) {

        }

    }

    /**
     * The diff callback supplies no change payloads, so these come only from notify calls that
     * pass one. Each payload is bound as a whole Packs without a bitmap, so colors are not
     * recomputed. No payloads, or a failed payload bind, falls back through super to the full
     * bind.
     */
    override fun onBindViewHolder(holder: PackViewHolder, position: Int, payloads: List<Any>) {
        try {
            if (payloads.isNotEmpty()) {
                for (payload in payloads) {
                    val thumbs = payload as PackData.Packs
                    val clickListener: View.OnClickListener = createClickListener(position, thumbs)
                    holder.bind(clickListener, thumbs, context, null)
                }
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        } catch (e: Exception) {
            super.onBindViewHolder(holder, position, payloads)
        }

    }

    /**
     * Navigates by action id with the serialized pack under "pack". If that throws, for example
     * because the current destination lacks the action, it uses the directions from
     * PacksNavigation.viewPackAction(), which is called with no arguments.
     */
    fun createClickListener(position: Int, thumb: PackData.Packs): View.OnClickListener {
        return View.OnClickListener { view ->
            try {
                val bundle = Bundle();
                bundle.putSerializable("pack", thumb)
                Navigation.findNavController(view).navigate(R.id.action_fragmentViewPagerActivity_to_fragmentViewPack, bundle)
            } catch (e: java.lang.Exception) {

                val navigation = PacksNavigation.viewPackAction()
                Navigation.findNavController(view).navigate(navigation)

            }

        }
    }

    /**
     * Packs are the same item when their ids match; a row is rebound when any field differs.
     */
    private class PackDiffCallback : DiffUtil.ItemCallback<PackData.Packs>() {
        override fun areItemsTheSame(oldItem: PackData.Packs, newItem: PackData.Packs): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Equality includes the shimejigif list, whose PackGif elements compare by identity, so
         * packs parsed from separate responses with any gifs never count as the same content.
         */
        override fun areContentsTheSame(oldItem: PackData.Packs, newItem: PackData.Packs): Boolean {
            return oldItem == newItem
        }
    }

    class PackViewHolder(private val binding: PackItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val promoBanner: ImageView = binding.promoImage
        /**
         * Palette generation runs in the background and calls back later, so the colors land after
         * the handler and item below are bound. With no dominant swatch the color is
         * colorBackgroundDark.
         */
        fun bind(listener: View.OnClickListener?, packs: PackData.Packs, context: Context, resource: Bitmap?) {
            val states = arrayOf(intArrayOf(android.R.attr.state_pressed))
            val colors = intArrayOf(Color.BLACK)
            // Color the card and its text from the banner's palette
            resource?.let {
                Palette.Builder(it).generate { it2 ->
                    it2?.let { palette ->
                        val color = palette.getDominantColor(ContextCompat.getColor(context, R.color.colorBackgroundDark))

                        // Text goes white on dark cards and colorBackgroundDark on light ones.
                        // Example: gray 0x808080 has luminance about 0.216, under 0.5, so it
                        // counts as dark and gets white text.
                        if (isDarkColor(color)) {
                            binding.promoDescription.setTextColor(binding.root.resources.getColor(R.color.google_white))
                            binding.promoTitle.setTextColor(binding.root.resources.getColor(R.color.google_white))
                        } else {
                            binding.promoDescription.setTextColor(binding.root.resources.getColor(R.color.colorBackgroundDark))
                            binding.promoTitle.setTextColor(binding.root.resources.getColor(R.color.colorBackgroundDark))
                        }
                        binding.promoCard.setCardBackgroundColor(color)
                        // The ripple's pressed color is the same dominant color as the card
                        // background.
                        colors[0] = color
                        val colorList = ColorStateList(states, colors)
                        binding.promoCard.setRippleColor(colorList)
                    }
                }
            }

            binding.setClickHandler(listener)
            binding.setItem(PackItemViewModel(packs))
            // Applies the new item and handler now instead of at the next frame, so a recycled
            // card does not show the previous pack's data in between.
            binding.executePendingBindings()

        }

         fun isDarkColor(color: Int): Boolean {
            return ColorUtils.calculateLuminance(color) < 0.5
        }

    }

}
