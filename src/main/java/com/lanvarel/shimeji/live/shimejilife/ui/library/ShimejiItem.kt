/*
 * Mutable model of one library shimeji holding display fields, a loading flag and raw thumbnail
 * bytes. The bytes are decoded into a Bitmap by the injected ShimejiImageStore each time bitmap is
 * read.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.library

import android.graphics.Bitmap
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.cache.ShimejiImageStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.concurrent.atomic.AtomicBoolean

class ShimejiItem : KoinComponent {
    var name: String? = ""
    var thumbBytes: ByteArray? = null
    var description: String? = ""
    var count = 0
    var index = 0
    var creator: String? = ""
    var enabled : Boolean? = true
    /**
     * Starts as the tap_to_download string and is replaced through resetLabelResId.
     */
    var labelResId = R.string.tap_to_download
    var thumbUrl: String = ""
    var statusText: String = ""
    var url: String? = ""
    /**
     * Atomic so a flag set on one thread is seen when read on another.
     */
    private val loading = AtomicBoolean(false)
    fun startLoading(){
        loading.set(true)
    }
    fun isLoading(): Boolean {
        return loading.get()
    }
    fun stopLoading() {
        loading.set(false)
    }
    fun resetLabelResId(int: Int){
        labelResId  = int
    }

    private val bitmapDecoder: ShimejiImageStore by inject()
    /**
     * Decodes on every access, never cached; null thumbBytes throws IllegalArgumentException.
     */
    val bitmap: Bitmap
     get() = thumbBytes?.let { bitmapDecoder.decodeBitmap(it) }
        ?: throw IllegalArgumentException("Listing Thumbnail bitmap was not set 2 ")
}
