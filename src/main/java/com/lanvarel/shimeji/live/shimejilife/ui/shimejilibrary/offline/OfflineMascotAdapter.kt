/*
 * Shows stored mascots in a RecyclerView list. Each row gets a ShimejiItemViewModel and a click
 * listener through data binding, then decodes the mascot's stored image bytes into the row's
 * thumbnail. A click finds the navigation controller from the tapped view and checks the id
 * against the injected ListingCache. It then navigates to the main fragment with that id, and may
 * show the host fragment's interstitial ad. Errors raised while binding or clicking are logged
 * with Timber instead of being thrown.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.offline

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.binding.OfflineItemBinding
import com.lanvarel.shimeji.live.shimejilife.cache.ListingCache
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.mascotdb.Mascots
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.viewpager.FragmentViewPagerT1libraryDirections
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.io.ByteArrayInputStream

class OfflineMascotAdapter(val offlineSelectorFragment: OfflineSelectorFragment, val context: Context, event: MutableLiveData<Any> = MutableLiveData()) : ListAdapter<Mascots, OfflineMascotAdapter.MascotViewHolder>(OfflineMascotAdapter.MascotDiffCallback()), KoinComponent {
    /**
     * Injected by Koin; its containsId decides whether a clicked mascot leads anywhere.
     */
    val viewModel : ListingCache by inject()

    private class MascotDiffCallback : DiffUtil.ItemCallback<Mascots>() {
        override fun areItemsTheSame(oldItem: Mascots, newItem: Mascots): Boolean {
            return false
        }
        override fun areContentsTheSame(oldItem: Mascots, newItem: Mascots): Boolean {
            return true
        }
    }

    /**
     * Holds the row binding and exposes avatar so onBindViewHolder can set the decoded thumbnail
     * outside the binding.
     */
    class MascotViewHolder(private val binding: OfflineItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        val avatar : ImageView = binding.thumbnail
        fun bind(listener : View.OnClickListener?, mascots : Mascots){
            binding.setClickListener(listener)
            binding.setViewModel(ShimejiItemViewModel(mascots))
            // Apply the new bindings right away
            binding.executePendingBindings()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MascotViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<OfflineItemBinding>(layoutInflater, R.layout.list_element_offline, parent, false)
        return MascotViewHolder(binding)
    }

    /**
     * Decodes the whole byte array as one image stream.
     */
    private fun decodeBitmap(bytes : ByteArray) : Bitmap {
        return BitmapFactory.decodeStream(ByteArrayInputStream(bytes))
    }

    private fun toBitmap(bytes : ByteArray) : Bitmap {
        return  decodeBitmap(bytes)
    }

    /**
     * Full bind. A failing getItem is logged and the row is left untouched. Otherwise the listener
     * and view model are set first, then the old image is cleared before decoding. If decoding
     * throws, the row shows no thumbnail rather than the previous mascot's.
     */
    override fun onBindViewHolder(holder: MascotViewHolder, position: Int) {
        val item = try {
            getItem(position)
        } catch (e: Exception) {
            Timber.e(e)
            return
        }
        try {
            holder.bind(createClickListener(position, item), item)
            holder.avatar.setImageDrawable(null)
            holder.avatar.setImageBitmap(toBitmap(item.bitmap))
        } catch (e: Exception) {
            try {
                Timber.e(e)
            } catch (e2: Exception) {
                Timber.e(e2)
            }
        }
    }

    /**
     * Partial bind. Each payload is treated as a Mascots and only the listener and view model are
     * rebound, so the thumbnail stays as it is. A payload of another type is logged and skipped.
     * With no payloads, the base class falls back to the full bind above.
     */
    override fun onBindViewHolder(holder: MascotViewHolder, position: Int, payloads: MutableList<Any>) {
        try {
            if (payloads.isNotEmpty()) {
                for (payload in payloads) {
                    try {
                        val item = payload as Mascots
                        holder.bind(createClickListener(position, item), item)
                    } catch (e2: Exception) {
                        Timber.e(e2)
                    }
                }
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        } catch (e: Exception) {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * The listener captures item when the row is bound, so a click acts on the mascot shown at
     * bind time, whatever position later holds.
     */
    private fun createClickListener(position: Int, item: Mascots): View.OnClickListener {
        return View.OnClickListener {
            try {
                val navCtrl = Navigation.findNavController(it)
                val currentFragment = navCtrl.currentDestination
                timber.log.Timber.d("currentFragment id: ${currentFragment?.label}")
                // A mascot without an id does nothing on click.
                val id = item.id ?: return@OnClickListener
                // Ids not found in the cache are ignored without feedback.
                if (viewModel.containsId(id)) {
                    // Every id except 116 navigates at once. 116 also needs Behavior.isVerbose(),
                    // which PacksFragment sets on an entitled purchase. Without it, a short toast
                    // is shown instead.
                    if (item.id != 116) {
                        val action = FragmentViewPagerT1libraryDirections.actionFragmentViewPagerActivityToMainFragment(addShimejiFromListOfflineFragment = id)
                        navCtrl.navigate(action)
                        // The destination is read before navigate runs, so the ad shows only when
                        // the click came from a screen labelled Dashboard or Akiemji List.
                        if (currentFragment?.label == "Dashboard" || currentFragment?.label == "Akiemji List") {
                            offlineSelectorFragment.showInterstitialAd()
                        }
                    } else {
                        if (Behavior.isVerbose()) {
                            val action = FragmentViewPagerT1libraryDirections.actionFragmentViewPagerActivityToMainFragment(addShimejiFromListOfflineFragment = id)
                            navCtrl.navigate(action)
                            if (currentFragment?.label == "Dashboard" || currentFragment?.label == "Akiemji List") {
                                offlineSelectorFragment.showInterstitialAd()
                            }
                        } else context?.let { ctx ->
                            try {
                                Toast.makeText(
                                    ctx,
                                    R.string.onlypremium,
                                    Toast.LENGTH_SHORT
                                ).show()
                            } catch (e: Exception) {
                                Timber.e(e)
                            }
                        }
                    }
                }
            } catch (e : Exception){Timber.e(e)}
        }
    }
}
