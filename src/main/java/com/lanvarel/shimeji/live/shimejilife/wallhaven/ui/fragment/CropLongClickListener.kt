/*
 * Shows a confirmation dialog on long press, and accepting it hands the stored image to the
 * fragment's ConfirmApplyHandler.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import android.view.View
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkImage
import com.afollestad.materialdialogs.MaterialDialog

class CropLongClickListener(
    internal val fragment: DetailFragment,
    internal val image: BookmarkImage
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // Returning true even when the fragment has no context still consumes the long press, so
        // no ordinary click follows it.
        val ctx = fragment.context ?: return true
        MaterialDialog(ctx).show {
            title(R.string.cropwallpaper)
            message(R.string.cropwallpaperdetails)
            cornerRadius(16f)
            positiveButton(R.string.iniciarcrop) { fragment.ConfirmApplyHandler(image).invoke(it) }
            negativeButton(R.string.salir)
            cancelable(false)
        }
        return true
    }

}
