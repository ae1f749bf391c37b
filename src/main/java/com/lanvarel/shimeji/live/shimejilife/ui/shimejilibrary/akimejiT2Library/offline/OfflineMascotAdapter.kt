/*
 * Shows locally stored Pet records in a RecyclerView, inflating each row from a data-binding
 * layout with a view model built from its Pet. A full bind sets the click listener and view model,
 * then decodes the Pet's stored bytes into the row thumbnail. A bind with payloads only rebinds
 * the listener and view model from Pet payloads. Tapping a row checks the Pet id against the
 * injected ListingCache and, if the id is present, navigates to the detail destination with it,
 * then asks the hosting fragment to load an interstitial ad when the tap came from one of two
 * labelled screens.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.akimejiT2Library.offline

import android.graphics.Bitmap
import android.graphics.BitmapFactory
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
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.binding.OfflineLibraryItemBinding
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.ListingCache
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.petdb.Pet
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.viewpagerT2.FragmentViewPagerT2Directions
import java.io.ByteArrayInputStream
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

class OfflineMascotAdapter(
    val fragmentT2: OfflineSelectorFragmentT2,
    event: MutableLiveData<Any> = MutableLiveData<Any>()
) : ListAdapter<Pet, OfflineMascotAdapter.MascotViewHolder>(
    MascotDiffCallback()
), KoinComponent {
    /**
     * Resolved from Koin only on first access, which happens inside a click listener, so binding
     * rows never touches it.
     */
    private val repository: ListingCache by lazy { get<ListingCache>() }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MascotViewHolder {
        return MascotViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.list_element_offline_t2,
                parent,
                false
            )
        )
    }
    /**
     * Any failure while binding, including bytes that don't decode to an image, is logged, and the
     * thumbnail is cleared so a recycled holder doesn't keep the previous Pet's image.
     */
    override fun onBindViewHolder(holder: MascotViewHolder, position: Int) {
        try {
            val mascot = getItem(position)
            holder.bindMascot(createClickListener(position, mascot), mascot)
            val bitmap = toBitmap(mascot.bitmap)
            holder.thumbnail.setImageBitmap(bitmap)
        } catch (e:Exception){
            Timber.e(e, "Failed to bind offline mascot at position $position")
            holder.thumbnail.setImageBitmap(null)
        }
    }
    override fun onBindViewHolder(
        holder: MascotViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        try {
            when {
                payloads.isEmpty() -> super.onBindViewHolder(holder, position, payloads)
                else -> {
                    // Each payload is expected to be a Pet; a non-Pet payload throws
                    // ClassCastException, which the catch below turns into a full rebind.
                    payloads.forEach { item ->
                        val item_ = item as Pet
                        holder.bindMascot(createClickListener(position, item_), item_)
                    }
                }
            }
        }catch (e:Exception){
            super.onBindViewHolder(
                holder,
                position,
                payloads
            )
        }
    }
    class MascotViewHolder(private val binding: OfflineLibraryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val thumbnail: ImageView = binding.thumbnail

        /**
         * executePendingBindings pushes the listener and view model into the views now instead of
         * on the next frame, so a recycled row never shows the previous Pet.
         */
        fun bindMascot(clickListener: View.OnClickListener?, mascots: Pet) {
            binding.let {
                it.setClickListener(clickListener)
                it.setViewModel(ShimejiDetailViewModel(mascots))
            }
            binding.executePendingBindings()
        }
    }
    private fun createClickListener(position: Int, item: Pet): View.OnClickListener = View.OnClickListener {
        val navController = Navigation.findNavController(it)
        // Captured before navigate() so the label checked below is the screen the tap came from,
        // not the detail screen.
        val currentNavFragment = navController.currentDestination
        Timber.d("currentFragment id t2: ${currentNavFragment?.label}")

            // A null id makes pet1 null and an uncached id makes it false; in both cases the tap
            // does nothing.
            val pet1 = item.getId()?.let { id -> repository.containsId(id) }
            if (pet1 == true){
                val toPage = FragmentViewPagerT2Directions.actionFragmentViewPagerT2ToAkimejit2Fragment(item.getId()!!)
                navController.navigate(toPage)
                when(currentNavFragment?.label){
                    AKIMEJI_DETAIL -> {
                        fragmentT2.loadInterstitialAd()
                    } AKIMEJI_LIST -> {
                    fragmentT2.loadInterstitialAd()
                }
                }
            }
    }
    private fun toBitmap(mascot: ByteArray): Bitmap {
        return decodeBitmap(mascot)
    }
    /**
     * BitmapFactory returns null for bytes it cannot decode, and returning that as a non-null
     * Bitmap throws, which the caller's catch handles.
     */
    private fun decodeBitmap(bytes: ByteArray): Bitmap =
        BitmapFactory.decodeStream(ByteArrayInputStream(bytes))
    companion object {
        private const val AKIMEJI_LIST = "Akiemji T2 List"
        private const val AKIMEJI_DETAIL = "Dashboard T2"
    }
    private class MascotDiffCallback : DiffUtil.ItemCallback<Pet>() {
        override fun areItemsTheSame(oldItem: Pet, newItem: Pet): Boolean {
            return false
        }
        override fun areContentsTheSame(oldItem: Pet, newItem: Pet): Boolean {
            return true
        }
    }
}
