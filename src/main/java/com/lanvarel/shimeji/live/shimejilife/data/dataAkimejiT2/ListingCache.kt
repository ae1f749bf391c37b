package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2

import android.graphics.Bitmap
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.akimejidb.AkimejiRepository
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.petdb.PetRepository
import com.lanvarel.shimeji.live.shimejilife.sprites.SettingsStore
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Client-side listing cache.
 * - When full, new listings overwrite oldest entries (circular).
 * - Only capacity items are returned to clients.
 */
class ListingCache : ArrayList<Listing?>(), KoinComponent {
	val teamListingService: AkimejiRepository by inject()

	val listingStore: PetRepository by inject()

	val bitmapCodec by inject<SettingsStore>()

	var capacity: Int = 1
		set(value) {
			// Moving nextIndex to size means that if the list is already full, the next add wraps
			// to slot 0.
			field = value
			nextIndex = size
		}
	private var nextIndex = 0

	companion object {
		/**
		 * Shared by every ListingCache. Each construction replaces it with a freshly fetched
		 * catalog.
		 */
		private var allListings: ArrayList<Listing> = ArrayList()
		fun setAllListings(items: ArrayList<Listing>) {
			allListings = items
		}
	}
	// Loads "all" catalog at startup:
	// 1) Fetch catalog metadata, store to caches
	// 2) Load any active Shimeji ids into visible list

	init {
		// Blocks the constructing thread until the catalog fetch returns.
		val arrayListCall = runBlocking {
			teamListingService.getMascotThumbnails()
		}
		setAllListings(arrayListCall)

		bitmapCodec.getActiveShimejiIds().forEach { id ->
			findListingById(id.toInt())?.let {
				// super.add bypasses capacity, so the list can hold more active ids than capacity.
				// Ids missing from the catalog are skipped.
				super.add(it)
			}
		}
		nextIndex = capacity
	}


	fun getAllListings(): List<Listing> = allListings

	fun getListingIds(): List<Int>? {
		val ids = ArrayList<Int>(10)
		var i = 0
		// Only the first capacity entries are reported, even when rawSize is larger.
		while (i < size && i < capacity) {
			val l = get(i)
			if (l != null) ids.add(l.listingId)
			i++
		}
		return ids
	}


	fun rawSize(): Int = super.size

	/**
	 * Appends while below capacity, then overwrites in a ring. With capacity 2, adding A, B and C
	 * gives [C, B], and then D gives [C, D].
	 */
	override fun add(listing: Listing?): Boolean {
		return if (size < capacity) {
			nextIndex++
			super.add(listing)
		} else {
			if (nextIndex >= capacity) nextIndex = 0
			set(nextIndex, listing)
			nextIndex++
			true
		}
	}

	/**
	 * Encodes the first frame as the listing's thumbnail, adds the listing to the catalog
	 * and persists its frames to the local store.
	 */
	fun cacheListing(listing: Listing, nonEncodedFrames: List<Bitmap>) {
		// Any failure, including an empty frames list, is swallowed. The listing may already be in
		// the catalog but not persisted.
		try {
			val nonEncodedImage: Bitmap = nonEncodedFrames[0]
			val encodedImage: ByteArray? = bitmapCodec.toPngBytes(nonEncodedImage)
			if (encodedImage != null && encodedImage.isNotEmpty()) {
				listing.thumbnail = encodedImage
			}
			// There is no duplicate check, and findListingById returns the first listing with a
			// given id.
			allListings.add(listing)
			val listingTitle = listing.title
			if (listingTitle != null) {
				listingStore.insertPet(listing.listingId, listingTitle, nonEncodedFrames)
			}
		} catch (_: Exception) {
		}
	}

	/**
	 * Returns null past the end instead of throwing. A negative index still throws.
	 */
	override fun get(index: Int): Listing? = if (index >= size) null else super.get(index)

	override fun indexOf(listing: Listing?) = super.indexOf(listing)

	override fun removeAt(i: Int): Listing? {
		// An out-of-range index returns a new empty Listing instead of throwing.
		return if (i >= size) Listing()
		else {
			// The size after the removal, as the capacity setter sets it: adds append again, and once
			// full the ring restarts at slot 0.
			nextIndex = size - 1
			super.removeAt(i)
		}
	}

	override fun remove(item: Listing?) = super.remove(item)

	/** Looks up a listing by id in the global catalog (not only the visible list). */
	fun findListingById(id: Int?): Listing? {
		if (id != null) {
			for (i in allListings.indices) {
				val item = allListings[i]
				if (item != null && item.listingId == id) return item
			}
		}
		return null
	}

	/** Catalog-wide membership check by id. */
	fun containsId(id: Int): Boolean {
		for (i in allListings.indices) {
			val item = allListings[i]
			if (item != null && item.listingId == id) return true
		}
		return false
	}

	/** True if index is beyond the publicly allowed capacity. */
	fun isBeyondCapacity(index: Int): Boolean = index >= capacity

	/** True if an item exists at index. */
	fun hasIndex(index: Int): Boolean = get(index) != null
}
