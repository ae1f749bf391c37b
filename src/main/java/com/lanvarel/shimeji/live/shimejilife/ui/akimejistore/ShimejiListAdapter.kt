/*
 * Shows store Listing rows in a RecyclerView, binding each row's layout to a ShimejiItemViewModel
 * and a click listener made for that position. A full bind also sets the thumbnail, from the
 * listing's bitmap or through Glide from its URL. A click opens the listing's page when the
 * injected ListingCache holds its id. Otherwise, if the listing is not downloading, the click
 * posts a StoreEvent to events and requests a payload rebind. That payload rebind goes through the
 * payload overload of onBindViewHolder, which rebinds from the listing without touching the
 * thumbnail.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.akimejistore

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.binding.ItemPackBinding
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.Listing
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.ListingCache
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.viewpagerT2.FragmentViewPagerT2Directions
import com.bumptech.glide.Glide as GlideApp
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * context and viewModelPer are not stored; when no event LiveData is passed, a new one is created
 * and exposed as events for observers.
 */
class ShimejiListAdapter(context: Context, viewModelPer: ShimejiItemViewModel, event: MutableLiveData<StoreEvent> = MutableLiveData()):
    ListAdapter<Listing, ShimejiListAdapter.ShimejiViewHolder>(ShimejiDiffCallback()), KoinComponent {

    /**
     * Written with setValue from click callbacks, which run on the main thread as setValue
     * requires.
     */
    val events: MutableLiveData<StoreEvent> = event

    /**
     * Resolved by Koin on first access, which is the first click.
     */
    private val repository: ListingCache by inject()

    // passing a listener to the viewholeder
    private fun createClickListener(position: Int, listing: Listing): View.OnClickListener =
         object:View.OnClickListener {
             override fun onClick(view: View) {
                 // Three cases: cached id navigates, not downloading posts an event and rebinds,
                 // downloading does nothing.
                 when {
                     // a cached listing opens its page by id
                     repository.containsId(listing.listingId) -> Navigation.findNavController(view).navigate(FragmentViewPagerT2Directions.actionFragmentViewPagerT2ToAkimejit2Fragment(listing.listingId))
                     !listing.isDownloading -> {
                         events.setValue(StoreEvent.OnShimejiItemClick(position, listing))
                         // Passing the listing as payload routes to the payload overload below, so
                         // the row rebinds without reloading its thumbnail.
                         notifyItemChanged(position, listing)
                     }
                 }
             }
         }


    /**
     * Any exception from getItem, bind or the fallback load is ignored, leaving the holder with
     * whatever it showed before.
     */
    override fun onBindViewHolder(holder: ShimejiViewHolder, position: Int) {
        try {
            val listing = getItem(position)
            holder.bind(createClickListener(position, listing), listing)

            try {
                // If reading thumbnailBitmap throws, the catch loads thumbnailUrl with Glide
                // instead.
                holder.thumbnail.setImageBitmap(listing.thumbnailBitmap)
            }catch (ex:Exception){
                // The same drawable shows while loading and on error; thumbnail(0.6F) first shows
                // a 60% size preview, and DiskCacheStrategy.ALL caches both source and transformed
                // images.
                GlideApp.with(holder.thumbnail)
                    .load(listing.thumbnailUrl)
                    .placeholder(R.drawable.quienesesepokemon)
                    .thumbnail(0.6F)
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.quienesesepokemon)
                    .into(holder.thumbnail)
            }

        }catch (ex:Exception){
        }

    }

    /**
     * Each payload rebinds the whole holder, so with several payloads the last one wins.
     */
    override fun onBindViewHolder(holder: ShimejiViewHolder, position: Int, payloads: List<Any?>) {
        try {

            // Every payload must be an Listing; anything else throws and falls back to a
            // full bind.
            if (payloads.isNotEmpty()) {
                for (payload in payloads) {
                    run {
                        holder.bind(createClickListener(position, payload as Listing), payload)
                    }
                }

            } else {
                // An empty payload list is a full bind; the base three-argument version delegates
                // to the two-argument onBindViewHolder above.
                super.onBindViewHolder(holder, position, payloads)
            }
        }catch ( ex: Exception){
            super.onBindViewHolder(holder, position, payloads)
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShimejiViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = DataBindingUtil.inflate<ItemPackBinding>(LayoutInflater.from(parent.context), R.layout.list_element_akimeji_t2, parent, false)
        return ShimejiViewHolder(binding)
    }

    class ShimejiViewHolder(private val binding: ItemPackBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

        /**
         * A new ShimejiItemViewModel is built on every bind, so nothing carries over from the
         * holder's previous listing.
         */
        fun bind(listener: View.OnClickListener, shimejiListing: Listing) {
            binding.setClickHandler(listener)
            binding.setViewModel(ShimejiItemViewModel(shimejiListing))

            binding.executePendingBindings() // we call this method as soon as we bind the item to the view holder

        }

        val thumbnail: ImageView = binding.previewImageView
    }

    /**
     * Ids equal positions, so a row's id changes when it moves.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so a holder made for position 3 is only ever reused for
     * position 3.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    /**
     * Rows match by listing id and are rebound when the listing differs.
     */
    private class ShimejiDiffCallback : DiffUtil.ItemCallback<Listing>() {
        override fun areItemsTheSame(oldItem: Listing, newItem: Listing): Boolean {
            return oldItem.listingId == newItem.listingId
        }
        override fun areContentsTheSame(oldItem: Listing, newItem: Listing): Boolean {
            return oldItem == newItem
        }
    }
}
