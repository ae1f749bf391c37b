/*
 * Shows a list of packs as banner cards in a RecyclerView and uses PackDiffCallback to work out
 * what changed on each update. A full bind first fills the text and click listener through
 * PackViewHolder.bind with no bitmap. It then loads the banner as a bitmap with Glide, and once
 * the bitmap arrives it binds again so a Palette can tint the title, card background and ripple. A
 * separate Glide request loads the banner into the image view. Clicking a card navigates to the
 * pack view and passes the pack, serialized, under the key "pack".
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

import android.annotation.SuppressLint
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
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.binding.PromoBannerItemBinding
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.data.PackData
import androidx.navigation.ActionOnlyNavDirections
import com.bumptech.glide.Glide as GlideApp
import org.koin.core.component.KoinComponent
import timber.log.Timber

/**
 * Every holder shares this context, which is used for Glide requests and for color lookups while
 * binding.
 */
class PackAdapter(val context: Context) :
    ListAdapter<PackData.Packs, PackAdapter.PackViewHolder>(PackDiffCallback()), KoinComponent {

    /**
     * Text and listener are bound right away; colors follow once the banner bitmap arrives. The
     * banner image itself is loaded separately below.
     */
    override fun onBindViewHolder(holder: PackViewHolder, position: Int) {
        // Any exception thrown while binding is logged and the catch goes no further, so the
        // holder keeps whatever was bound before the failure.
        try {
            val thumb = getItem(position)

            // The bitmap passed here is null, so this bind does no palette work and leaves the
            // text and card colors unchanged.
            holder.bind(createClickListener(position, thumb), thumb, context, null)

            // calculate color of banner, so we can assign text view color
            Glide.with(context)
                .asBitmap()
                .load(thumb.promobanner)
                .into(object : CustomTarget<Bitmap>() {
                    // This target keeps nothing to release, because the bitmap is only read for
                    // colors inside onResourceReady.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Runs only when the bitmap load succeeds, and applies colors only if the
                        // holder still shows this pack at this position.
                        if (holder.adapterPosition == position && getItem(position) === thumb) {
                            holder.bind(createClickListener(position, thumb), thumb, context, resource)
                        }
                    }

                })

            // This second request loads the same banner URL straight into the image view and
            // caches only the fetched source data on disk. Its failures are caught and logged on
            // their own.
            try {
                GlideApp.with(holder.promoBannerCard)
                    .load(thumb.promobanner)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(holder.promoBannerCard)
            } catch (e: Exception) {
                Timber.e(e)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * With no payloads this falls back to the full bind above. Otherwise each payload is bound
     * with a null bitmap, so this path makes no Glide request and does no color work.
     */
    override fun onBindViewHolder(
        holder: PackViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        try {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
                return
            }

            // Each payload is cast to PackData.Packs. A payload of any other type throws
            // ClassCastException, and the catch below then does a full bind instead.
            for (payload in payloads) {
                holder.bind(
                    createClickListener(position, (payload as PackData.Packs)),
                    payload,
                    context,
                    null
                )
            }

        } catch (e: Exception) {
            super.onBindViewHolder(holder, position, payloads)
        }

    }

    /**
     * Inflates list_element_home_packs_horizontal through data binding with attachToRoot set to
     * false, because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackViewHolder {
        val binding: PromoBannerItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.list_element_home_packs_horizontal, parent, false
        )
        return PackViewHolder(binding)
    }

    class PackViewHolder(private val binding: PromoBannerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Exposed so the adapter's Glide request can load the banner straight into this view.
         */
        val promoBannerCard: ImageView = binding.promoImage // used by glide

        fun bind(
            listener: View.OnClickListener,
            packs: PackData.Packs,
            context: Context,
            bitmap: Bitmap?
        ) {
            binding.apply {

                // Ripple states
                val states = arrayOf(intArrayOf(android.R.attr.state_pressed))

                // Ripple colors, the first one is replaced by the banner color
                val colors = intArrayOf(Color.BLACK)

                // Palette generates asynchronously, so the colors below are applied after bind has
                // returned and its bindings have already run.
                if (bitmap != null) {
                    Palette.Builder(bitmap)
                        .generate(object : Palette.PaletteAsyncListener {
                            @SuppressLint("ResourceAsColor")
                            override fun onGenerated(palette: Palette?) {
                                // Get the banner color, if none then use the dark background color
                                if (palette != null) {
                                    palette.getDominantColor(ContextCompat.getColor(context, R.color.colorBackgroundDark))
                                        .also { color ->
                                            // Generate if dark or light

                                            if (isDark(color)) {
                                                // Set text color
                                                binding.promoTitle.setTextColor(
                                                    binding.root.resources.getColor(
                                                        R.color.google_white
                                                    )
                                                )
                                            } else {
                                                // Set text color
                                                binding.promoTitle.setTextColor(
                                                    binding.root.resources.getColor(
                                                        R.color.colorBackgroundDark
                                                    )
                                                )
                                            }

                                            binding.promoBannerCard.setCardBackgroundColor(color)

                                            // Writes the banner color into the array captured
                                            // above. States and colors pair by index, so the
                                            // pressed state gets the banner color.
                                            colors[0] = color

                                            // Create the ColorStateList with an array of states and colors and set it to the card.
                                            val colorList = ColorStateList(states, colors)

                                            binding.promoBannerCard.setRippleColor(colorList)
                                        }
                                }
                            }

                        })
                }

                // Set buttom listener
                setClickListener(listener)

                // Set data
                setViewModel(PackViewModel(packs))

                // Applies the listener and view model now instead of on the next frame, so a
                // recycled view does not briefly show the previous pack.
                executePendingBindings()
            }
        }

        /**
         * Luminance ranges from 0 to 1. Pure black gives 0, counts as dark and gets a white title;
         * pure white gives 1 and gets the dark background color as text.
         */
        fun isDark(color: Int): Boolean {
            return ColorUtils.calculateLuminance(color) < 0.5
        }
    }

    /**
     * Navigates from the view-pager selector to the pack view with the pack in the bundle. If that
     * throws, it retries the same action without arguments, and a second failure is only logged.
     */
    fun createClickListener(position: Int, thumb: PackData.Packs): View.OnClickListener {
        return View.OnClickListener {
            try {
                val args = Bundle()
                // argument
                args.putSerializable("pack", thumb)

                // The controller is looked up from the clicked view, so the card must sit inside a
                // NavHost's view hierarchy.
                val navController = Navigation.findNavController(it)
                navController.navigate(
                    R.id.action_fragmentViewPagerSelector_to_fragmentViewPack,
                    args
                )
            } catch (e: Exception) {
                try {
                    val action = ActionOnlyNavDirections(R.id.action_fragmentViewPagerSelector_to_fragmentViewPack)
                    Navigation.findNavController(it).navigate(action)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

}
