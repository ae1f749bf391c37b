/*
 * Builds the navigation action from the image list to the detail screen, packing a BookmarkImage
 * and a sender string into the argument bundle. Callers go through the companion factory because
 * the constructor is private.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkImage
import java.io.Serializable

class FragmentDanbooruImageListDirections private constructor() {
  private data class ActionFragmentDanbooruImageListToDetailActivity(
    public val listItem: BookmarkImage,
    public val sender: String,
  ) : NavDirections {
    public override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is checked first, then Serializable; if BookmarkImage implements neither,
      // getArguments throws UnsupportedOperationException.
      if (Parcelable::class.java.isAssignableFrom(BookmarkImage::class.java)) {
        result.putParcelable("listItem", this.listItem as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(BookmarkImage::class.java)) {
        result.putSerializable("listItem", this.listItem as Serializable)
      } else {
        throw UnsupportedOperationException(BookmarkImage::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("sender", this.sender)
      return result
    }

    public override fun getActionId(): Int = R.id.action_fragmentDanbooruImageList_to_detailActivity
  }

  public companion object {
    /**
     * Returns the private data class typed as NavDirections, so directions with equal arguments
     * compare equal.
     */
    public fun actionFragmentDanbooruImageListToDetailActivity(listItem: BookmarkImage, sender: String): NavDirections {
      return ActionFragmentDanbooruImageListToDetailActivity(listItem, sender)
    }
  }
}
