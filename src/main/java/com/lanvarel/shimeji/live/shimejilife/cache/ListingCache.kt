/*
 * Keeps a rotating set of active ShimejiItem entries, capped by limit, over a catalogue shared
 * through the companion. Construction blocks to load all thumbnails into that catalogue, then
 * restores the stored active ids. add appends up to the cap and then overwrites slots in turn; get
 * and removeAt return null or a blank item past the end.
 */
package com.lanvarel.shimeji.live.shimejilife.cache

import android.graphics.Bitmap
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.mascotdb.MascotRepository
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.shimejidb.ShimejiRepository
import com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiItem
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ListingCache : ArrayList<ShimejiItem?>(), KoinComponent {
    @get:JvmName("repositoryLazy") private val repository: ShimejiRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ShimejiRepository>() }

    companion object {
        private var listings = ArrayList<ShimejiItem?>()
        fun setListings(list: ArrayList<ShimejiItem?>) {
            listings = list
        }
    }

    @get:JvmName("listingStoreLazy") private val listingStore: MascotRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {get<MascotRepository>()}
    @get:JvmName("settingsLazy") private val settings: ShimejiImageStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {get<ShimejiImageStore>()}

    private var limit = 2
    /**
     * Next slot that add overwrites once the list is full; a value at or above limit makes the
     * next overwrite start from slot 0.
     */
    private var listingIndex = limit

    init {
        runBlocking {
            setListings(ArrayList(repository.getMascotThumbnails()))
        }
        // super.add skips the rotation, and listingIndex is then reset so the first later
        // overwrite lands on slot 0.
        settings.getActiveIds().forEach {
            findById(it)?.also {
                super.add(it)
            }
        }
        listingIndex = limit
    }

    // Once the limit is reached, new items overwrite existing slots in rotation.
    override fun add(element: ShimejiItem?): Boolean {
        return if (size < limit) {
            listingIndex++
            super.add(element)
        } else {
            // With limit 2 and two items, listingIndex 2 wraps to 0, so adds replace slot 0, then
            // slot 1, then slot 0 again.
            if (listingIndex >= limit) {
                listingIndex = 0
            }
            this[listingIndex] = element
            listingIndex++
            return true
        }
    }

    override fun get(index: Int): ShimejiItem? {
        return if (index < size) {
            super.get(index)
        } else {
            null
        }
    }

    override fun removeAt(index: Int): ShimejiItem? {
        return if (index >= size) {
            ShimejiItem()
        } else {
            // Equals the size after removal, so the next add appends.
            listingIndex = size - 1
            super.removeAt(index)
        }
    }

    fun getListings() = listings

    fun setLimit(lim: Int) {
        limit = lim
        // If size already reaches the new limit, the next add overwrites slot 0.
        listingIndex = size
    }

    fun getLimit() = limit

    fun isOverLimit(index: Int) = index >= limit

    fun getRepository() = repository

    fun getListingStore() = listingStore

    fun getSettings() = settings

    /**
     * Collects the index values of non-null items in positions below limit, in list order.
     */
    fun getRecentIds(): List<Int> {
        val ids = ArrayList<Int>(10)
        (0 until size).forEach { i ->
            if (isOverLimit(i)) {
                return@forEach
            }
            get(i)?.also {
                if (!hasEntryAt(i)) {
                    return@forEach
                } else
                    ids.add(it.index)
            }
        }
        return ids
    }

    fun hasEntryAt(i: Int) = get(i) != null

    fun containsId(id: Int) = listings.find { it?.index == id } != null

    fun findById(id: Int?): ShimejiItem? = listings.find { it?.index == id }

    /**
     * Failures, such as an empty frames list, are swallowed; the listing may then stay in the
     * catalogue without being persisted, and only named listings are persisted.
     */
    fun saveListing(listing: ShimejiItem, frames: List<Bitmap>) {
        try {
            val bytes = settings.toPngBytes(frames[0])
            if (bytes != null && bytes.isNotEmpty()) {
                listing.thumbBytes = bytes
            }
            listings.add(listing)
            listing.name?.also {
                listingStore.saveMascot(listing.index, it, frames)
            }
        } catch (_: Exception) {
        }
    }
}
