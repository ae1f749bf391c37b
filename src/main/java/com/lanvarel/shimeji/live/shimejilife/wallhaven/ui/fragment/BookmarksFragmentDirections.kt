/*
 * Builds the navigation action from the bookmarks screen to the detail activity.
 * actionToDetailActivity wraps a BookmarkImage and a sender string in a private NavDirections. Its
 * action id picks the graph route, and getArguments packs both values into a Bundle under
 * "listItem" and "sender", the keys DetailFragmentArgs.fromBundle reads back.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkImage
import java.io.Serializable

class BookmarksFragmentDirections private constructor() {
  companion object {
    fun actionToDetailActivity(listItem: BookmarkImage, sender: String): NavDirections =
        ActionBookmarksFragmentToDetailActivity(listItem, sender)
  }

  private data class ActionBookmarksFragmentToDetailActivity(
    val listItem: BookmarkImage,
    val sender: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_bookmarksFragment_to_detailActivity

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val __outBundle = Bundle()
      // The runtime check tries Parcelable first, then Serializable. If BookmarkImage implements
      // neither, getArguments throws UnsupportedOperationException instead of returning a Bundle.
      if (Parcelable::class.java.isAssignableFrom(BookmarkImage::class.java)) {
        __outBundle.putParcelable("listItem", this.listItem as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(BookmarkImage::class.java)) {
        __outBundle.putSerializable("listItem", this.listItem as Serializable)
      } else {
        throw UnsupportedOperationException(BookmarkImage::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      __outBundle.putString("sender", this.sender)
      return __outBundle
    }
  }
}
