/*
 * Extension helpers for UI code: building a FileProvider URI for a wallpaper stored by id,
 * checking connectivity, fading a view group's next changes, showing a short toast, and offering a
 * bookmark-removal snackbar. Each acts only on its receiver and arguments and keeps no state.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.support

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.transition.Fade
import androidx.transition.TransitionManager

import com.google.android.material.snackbar.Snackbar
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.DetailFragment

import java.io.File

/**
 * Id "abc" maps to Pictures/AkimejiWallpapers/abc.jpg, which is wrapped by the named provider
 * authority; getUriForFile throws IllegalArgumentException if the provider's paths do not cover
 * that file.
 */
fun Context.getUriForId(id: String): Uri {
    return FileProvider.getUriForFile(
        this,
        "com.lanvarel.shimeji.live.shimejilife.fileprovider",
        File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ).toString()
                    + "/"
                    + "AkimejiWallpapers"
                    + "/"
                    + id
                    + ".jpg")
    )
}

/**
 * Returns false when either the service or the active network is null.
 */
fun Context.isConnectedToNetwork(): Boolean {
    val connectivityManager =
        this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    val activeNetworkInfo = connectivityManager?.activeNetworkInfo
    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
}

/**
 * Must be called before the children are changed; the fade then animates the next layout pass.
 */
fun ViewGroup.makeFadeTransition(durationInMs: Long) {
    val transition = Fade()
    transition.setDuration(durationInMs)
    TransitionManager.beginDelayedTransition(this, transition)
}

fun Context.shortToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * The listener is passed as the action's click listener, so tapping "remove" runs it while the
 * long snackbar is shown.
 */
fun Context.showSnackbar(parent: View, removeListener: DetailFragment.RemoveListener) {
    val snackbar: Snackbar = Snackbar.make(
        parent,
        getString(R.string.remove_from_bookmarks_qm), Snackbar.LENGTH_LONG
    )
    snackbar.setAction(getString(R.string.remove_string), removeListener)
    snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.aquamarine))
    snackbar.show()
}
