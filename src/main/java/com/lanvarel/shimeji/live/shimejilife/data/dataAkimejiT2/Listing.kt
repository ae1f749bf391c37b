/*
 * Holds one catalog entry: its id, title, encoded thumbnail bytes, status text resource and a
 * downloading flag kept in an AtomicBoolean so other threads read its current value. The thumbnail
 * URL is built from the base URL and the id, so id 7 ends in akimejiT2/thumb/7.
 */
package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2

import android.graphics.Bitmap
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.common.config.AppConstants
import com.lanvarel.shimeji.live.shimejilife.sprites.SettingsStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.atomic.AtomicBoolean

class Listing: KoinComponent {
	var listingId: Int = 0
	var frameIndex = 0
	var thumbnail: ByteArray? = null

	/**
	 * Decodes through the injected codec on every read; reading before thumbnail is set throws
	 * IllegalArgumentException.
	 */
	val thumbnailBitmap : Bitmap
		get() = thumbnail?.let { codec.toBitmap(it) }
			?: throw IllegalArgumentException("Listing Thumbnail bitmap was not set 2 ".toString())

	val thumbnailUrl: String
		get() = "${AppConstants.baseUrl}akimejiT2/thumb/${listingId}"

	private val codec: SettingsStore by inject()
	private val downloading: AtomicBoolean = AtomicBoolean(false)
	var title: String = ""
	val author: String = ""
	val description: String = ""

	var statusTextRes: Int = R.string.tap_to_download

	val isDownloading: Boolean
		get() = downloading.get()

	fun finishDownloading() {
		downloading.set(false)
	}

	fun startDownloading() {
		downloading.set(true)
	}

	fun resetStatusTextRes(resourceId: Int){
		statusTextRes = resourceId
	}
}
