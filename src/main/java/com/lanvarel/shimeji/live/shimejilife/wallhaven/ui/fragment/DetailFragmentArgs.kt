/*
 * Reads the detail screen's arguments back from a Bundle. The BookmarkImage under "listItem" is
 * required, while "sender" falls back to a single space. Both directions classes in this package
 * write these same keys, so renaming a key means changing both sides.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkImage
import java.io.Serializable

data class DetailFragmentArgs(
        val listItem: BookmarkImage,
        val sender: String = " "
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DetailFragmentArgs {
            bundle.classLoader = DetailFragmentArgs::class.java.classLoader
            val __listItem : BookmarkImage?
            if (bundle.containsKey("listItem")) {
                // The item is read only if BookmarkImage is Parcelable or Serializable, matching
                // the writer side. The untyped get is then cast, so a value of another type under
                // this key fails with ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(BookmarkImage::class.java) ||
                        Serializable::class.java.isAssignableFrom(BookmarkImage::class.java)) {
                    __listItem = bundle.get("listItem") as BookmarkImage?
                } else {
                    throw UnsupportedOperationException(BookmarkImage::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__listItem == null) {
                    throw IllegalArgumentException("Argument \"listItem\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Unlike sender, listItem has no default, so a Bundle that lacks it, or holds null
                // under it, cannot produce arguments.
                throw IllegalArgumentException("Required argument \"listItem\" is missing and does not have an android:defaultValue")
            }
            val __sender : String?
            if (bundle.containsKey("sender")) {
                __sender = bundle.getString("sender")
                if (__sender == null) {
                    throw IllegalArgumentException("Argument \"sender\" is marked as non-null but was passed a null value.")
                }
            } else {
                __sender = " "
            }
            return DetailFragmentArgs(__listItem, __sender)
        }
    }
}
