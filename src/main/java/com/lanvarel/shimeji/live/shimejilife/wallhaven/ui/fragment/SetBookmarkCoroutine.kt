/*
 * Decides what bookmarking an image in DetailFragment does. An image already bookmarked only gets
 * a snackbar with a remove action. Otherwise, when Behavior.isVerbose() is true, the signed-in
 * user's Firestore document is read and UserDocSuccessListener takes over. With no user, a sign-in
 * dialog is shown instead. In the remaining case, the local bookmark count caps saving at 10, and
 * after that a shop dialog is offered.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import com.google.firebase.auth.FirebaseAuth
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.ui.support.showSnackbar
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkImage
import com.afollestad.materialdialogs.MaterialDialog
import timber.log.Timber

suspend fun DetailFragment.setBookmark(image: BookmarkImage) {
    val bookmarks = bookmarkViewModel.getBookmarkIds()
    // Bookmark ids are compared against imageName, so a match means this image name is already
    // stored.
    if (image.imageName in bookmarks) {
        requireContext().showSnackbar(
            binding.myCoordinatorLayout,
            RemoveListener(navArgs.listItem)
        )
    } else if (Behavior.isVerbose()) {
        try {
            val auth = FirebaseAuth.getInstance()
            val currentUser = auth.currentUser
            val userId = currentUser?.uid
            // A null uid and an empty uid both count as signed out.
            if (userId.isNullOrEmpty()) {
                try {
                    showSignInDialog()
                } catch (e: Exception) {
                    Timber.e(e)
                }
            } else {
                val userRef = db.collection("users").document(userId)
                userRef.get().addOnSuccessListener(UserDocSuccessListener(this@setBookmark, image, userRef))
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    } else {
        val bm = bookmarkViewModel.getBookmarkIds()
        // Without premium only 10 bookmarks can be saved
        if (bm.size < 10) {
            saveToAccount(image)
        } else {
            try {
                // A detached fragment has no context, so the function returns without showing
                // anything.
                val context = this@setBookmark.context ?: return
                MaterialDialog(context).show {
                    title(R.string.titlefeaturepremiumfavorite)
                    message(R.string.messagefeaturepremiumfavorite)
                    negativeButton(R.string.salir)
                    positiveButton(R.string.visitshop2) { ShopNavigationAction(this@setBookmark).invoke(it) }
                    cornerRadius(16f)
                    show()
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
