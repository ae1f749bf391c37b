/*
 * Runs after the user's Firestore document has been read. It writes the current image into that
 * document as a favorite and saves the image to the account. The write runs in a coroutine on the
 * IO dispatcher. It picks the image source from the fragment's navigation args, loads details
 * through imageDetailViewModel, and builds a Favoritos map keyed by image name. That map is merged
 * with SetOptions.merge(), so other favorites already in the document stay. The save listeners
 * only log the outcome. saveToAccount is called right after the coroutine is launched, without
 * waiting for the remote write.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.SetOptions
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkImage
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class UserDocSuccessListener(
    private val fragment: DetailFragment,
    private val image: BookmarkImage,
    private val userRef: DocumentReference
) : OnSuccessListener<DocumentSnapshot> {
    /**
     * Reaching this callback only means the get() on userRef succeeded; the write below targets
     * userRef directly.
     */
    override fun onSuccess(snapshot: DocumentSnapshot?) {
        try {
            // Each call creates a new CoroutineScope, so the job is bound to no lifecycle and can
            // outlive the fragment. Errors inside it are caught by the inner try, because the
            // outer try only covers launching.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Epoch milliseconds at write time, stored as a decimal string in the
                    // timestamp field.
                    val tsLong: Long = Calendar.getInstance().timeInMillis
                    // The key and most stored fields come from navArgs.listItem, while details are
                    // looked up with the image passed to the constructor.
                    val stringKey = fragment.navArgs.listItem.imageName
                    // The favorite is merged into the user's document, keyed by image name
                    // A bookmark opened from the list ("BookmarkActivity") goes by its wallpaperId: 1 Danbooru, 2 WallHaven.
                    if (fragment.navArgs.sender == "Danbooru" || (fragment.navArgs.sender == "BookmarkActivity" && fragment.navArgs.listItem.wallpaperId == 1)) {
                        val viewModel = fragment.imageDetailViewModel
                        // detail can be null, and string templates then store the literal text
                        // "null" for tagString, filesize and tagStringArtist.
                        val detail = viewModel.getImageDetailsDanbooru(image.imageName)
                        Timber.d("stringkey: $stringKey")
                        // Danbooru entries take resolution from fragment.resolutionInfo, while the
                        // WallHaven branch uses fragment.resolution.
                        userRef.set(
                            DetailFragment.Favoritos(
                                hashMapOf(
                                    stringKey to hashMapOf(
                                        "imageName" to stringKey,
                                        "idwallpaper" to "${fragment.navArgs.listItem.wallpaperId}",
                                        "imageUrlFull" to "${fragment.navArgs.listItem.imageUrlFull}",
                                        "imageUrlRegular" to "${fragment.navArgs.listItem.imageUrlRegular}",
                                        "timestamp" to "$tsLong",
                                        "tagString" to "${detail?.tagString}",
                                        "resolution" to "${fragment.resolutionInfo}",
                                        "filesize" to "${detail?.fileSize}",
                                        "tagStringArtist" to "${detail?.tagStringArtist}"
                                    )
                                )
                            ),
                            SetOptions.merge()
                        )
                            .addOnSuccessListener(DanbooruSaveSuccessListener)
                            .addOnFailureListener(DanbooruSaveFailureListener)
                    } else if (fragment.navArgs.sender == "WallHavenFragment" || (fragment.navArgs.sender == "BookmarkActivity" && fragment.navArgs.listItem.wallpaperId == 2)) {
                        val viewModel = fragment.imageDetailViewModel
                        // The same field names hold different data here: category goes into
                        // tagString and the uploader's username into tagStringArtist. This lets
                        // readers of the document use one set of keys for both sources.
                        val detail = viewModel.getImageDetailsWallHaven(image.imageName)
                        // This is the same merged layout as the Danbooru write, so fields under an
                        // existing key for this image name are replaced by the new values.
                        userRef.set(
                            DetailFragment.Favoritos(
                                hashMapOf(
                                    stringKey to hashMapOf(
                                        "imageName" to stringKey,
                                        "idwallpaper" to "${fragment.navArgs.listItem.wallpaperId}",
                                        "imageUrlFull" to "${fragment.navArgs.listItem.imageUrlFull}",
                                        "imageUrlRegular" to "${fragment.navArgs.listItem.imageUrlRegular}",
                                        "timestamp" to "$tsLong",
                                        "tagString" to "${detail?.category}",
                                        "resolution" to "${fragment.resolution}",
                                        "filesize" to "${detail?.fileSize}",
                                        "tagStringArtist" to "${detail?.uploader?.username}"
                                    )
                                )
                            ),
                            SetOptions.merge()
                        )
                            .addOnSuccessListener(WallHavenSaveSuccessListener)
                            .addOnFailureListener(WallHavenSaveFailureListener)
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
            // This call runs on the callback thread as soon as launch returns. The local save
            // therefore neither waits for nor depends on the Firestore write.
            fragment.saveToAccount(image)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

}
