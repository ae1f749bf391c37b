/*
 * Checks that GlideProvider.with returns a request manager that can decode a PNG from the app
 * cache into an ImageView under Robolectric. Glide decodes on its own threads and posts the result
 * to the main thread. So a listener sets a flag when the drawable is ready, and the test pumps the
 * main looper until that flag is set or ten seconds pass.
 */
package com.lanvarel.shimeji.live.shimejilife.util

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GlideProviderTest {

    @Test
    fun withHandsOutTheAppRequestManagerThatLoadsALocalFileIntoAnImageView() {
        val context = RuntimeEnvironment.getApplication()
        // An 8x8 solid red PNG in the cache directory gives Glide a real local file to decode.
        val file = File(context.cacheDir, "solid.png")
        file.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val view = ImageView(context)
        var ready = false
        // override(8, 8) hands Glide a fixed size, so the load doesn't wait for the unlaid-out
        // ImageView to report one.
        GlideProvider.with(context)
            .load(Uri.fromFile(file).toString())
            .override(8, 8)
            .addListener(object : RequestListener<Drawable> {
                // Returning false from both callbacks leaves Glide's default handling in place, so
                // the drawable is still set on the view.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirst: Boolean) = false
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, source: DataSource, isFirst: Boolean): Boolean {
                    ready = true
                    return false
                }
            })
            .into(view)
        // Each pass runs the tasks posted to the main looper, then sleeps 10 ms to let Glide's
        // worker threads progress.
        val end = System.currentTimeMillis() + 10_000
        while (!ready && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(ready)
        assertNotNull(view.drawable)
    }
}
