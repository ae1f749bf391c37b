/*
 * Shows the user's saved wallpapers for one source in a two-column grid and opens the detail
 * screen when one is tapped. The idforbookmark navigation argument chooses the source: 1 shows the
 * danbooru title, and any other value shows the wallhaven title. The grid is fed by a LiveData
 * from BookmarkViewModel. When Behavior.isVerbose() is true, a sync button reads the signed-in
 * user's "wallpapers" map from the Firestore "users" document. It then re-adds each entry that is
 * not already bookmarked, through guardar, which fetches fresh details from ImageDetailViewModel.
 * The binding is valid only between onCreateView and onDestroyView, and onItemClick relies on list
 * having been filled by a bookmark emission.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.lanvarel.shimeji.live.shimejilife.MainActivity
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.binding.FragmentSavedBinding
import com.lanvarel.shimeji.live.shimejilife.binding.ButtonSigninBinding as SigninBinding
import com.lanvarel.shimeji.live.shimejilife.ui.support.isConnectedToNetwork
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkImage
import com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.BookmarkViewModel
import com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.ImageDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Calendar

/**
 * Implements the adapter's click callback, so taps arrive as positions that are resolved against
 * list.
 */
class BookmarksFragment : BookmarksFragmentBase(), BookmarkAdapter.OnItemClickListener {
    val bookmarkViewModel: BookmarkViewModel by viewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView, so binding throws a NullPointerException
     * from !! if used outside that window.
     */
    private var _binding: FragmentSavedBinding? = null
    val binding get() = _binding!!
    val imageDetailViewModel: ImageDetailViewModel by viewModels()
    val navArgs: BookmarksFragmentArgs by navArgs()
    /**
     * Replaced on every non-null bookmark emission so it stays in step with the adapter; reading
     * it before the first emission throws UninitializedPropertyAccessException.
     */
    lateinit var list: List<BookmarkImage>
    /**
     * Assigned from binding.banner in onCreateView before it is either loaded or hidden.
     */
    lateinit var mAdView: AdView
    /**
     * Assigned in onCreateView and used only by the sync restore in onResume.
     */
    lateinit var db: FirebaseFirestore
    /**
     * Rebound each time showSignInDialog runs, so it always points at the most recently shown
     * dialog's layout.
     */
    lateinit var signinBinding: SigninBinding

    /**
     * Sends a default ad request; onCreateView calls this only when Behavior.isVerbose() is false.
     */
    private fun loadBannerAd() {
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }

    @Keep
    data class Favoritos(var wallpapers: HashMap<String,HashMap<String, Any>>? = null)

    /**
     * Same shape as Favoritos with untyped keys and values.
     */
    @Keep
    data class Favoritos2(var wallpapers: HashMap<Any, Any>? = null)

    /**
     * The status value selects the detail source: 1 means Danbooru and 2 means Wallhaven, and any
     * other value adds nothing. The work runs in a new IO-dispatcher scope that is not tied to the
     * fragment's lifecycle.
     */
    private fun guardar(item: BookmarkImage, status: Int) {
        if (status == 1) {
            Timber.d("guardar danboru")
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // The Danbooru details are looked up by the item's imageName.
                    Timber.d("item.imageName " + item.imageName)
                    val imageDetails =
                        imageDetailViewModel.getImageDetailsDanbooru(item.imageName)
                    // The saved timestamp is the current time, not the one the item carried.
                    val now = Calendar.getInstance()
                    // Names and URLs come from the item; artist, file size and tags come from the
                    // fetched details and become null when the details are null.
                    val image = BookmarkImage(
                        item.imageName,
                        item.imageUrlFull,
                        item.imageUrlRegular,
                        item.wallpaperId,
                        now.timeInMillis,
                        imageDetails?.tagStringArtist,
                        item.resolution,
                        imageDetails?.fileSize,
                        imageDetails?.tagString
                    )
                    bookmarkViewModel.addBookmark(image)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }

        } else if (status == 2) {
            Timber.d("guardar wallhaven")
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // The Wallhaven details are also looked up by imageName.
                    val imageDetails =
                        imageDetailViewModel.getImageDetailsWallHaven(item.imageName)
                    val now = Calendar.getInstance()
                    // For Wallhaven the artist slot holds the uploader's username and the tag slot
                    // holds the category.
                    val image = BookmarkImage(
                        item.imageName,
                        item.imageUrlFull,
                        item.imageUrlRegular,
                        item.wallpaperId,
                        now.timeInMillis,
                        imageDetails?.uploader?.username,
                        item.resolution,
                        imageDetails?.fileSize,
                        imageDetails?.category
                    )
                    bookmarkViewModel.addBookmark(image)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }

    }


    /**
     * Returns silently when the fragment is detached, because a dialog needs a context.
     */
    private fun showSignInDialog() {
        val context = context ?: return
        val dialog = MaterialDialog(context)
        dialog.title(R.string.needloginforsaveinaccountrestore)
        dialog.negativeButton(R.string.salir) // set negative button.
        dialog.cornerRadius(16f)
        dialog.customView(R.layout.signin, scrollable = true)
        dialog.show()
        // The custom view exists only after customView was applied, so binding happens here rather
        // than earlier.
        signinBinding = SigninBinding.bind(dialog.getCustomView())
        signinBinding.loginButtonSignin.setOnClickListener {
            // Requests an ID token for default_web_client_id and the email address.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
            val googleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
            // The sign-in result goes to MainActivity under REQUEST_SIGN_IN, not to this fragment.
            try {
                (activity as MainActivity?)?.startActivityForResult(
                    googleSignInClient.signInIntent,
                    MainActivity.REQUEST_SIGN_IN
                )
                // The dialog is dismissed only when starting sign-in did not throw; otherwise it
                // stays open.
                dialog.dismiss()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
        try {
            dialog.show()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * The view is inflated before db and mAdView are set, and the banner depends on the binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSavedBinding.inflate(inflater, container, false)
        db = FirebaseFirestore.getInstance()
        mAdView = binding.banner
        // In verbose mode the banner is hidden and no ad request is made.
        if(Behavior.isVerbose()) {
            hideBannerAd()
        }else {
            loadBannerAd()
        }
        return binding.root
    }

    private fun hideBannerAd() {
        mAdView.visibility = View.GONE
    }

    /**
     * Dropping the binding here matches the view lifecycle; observers tied to viewLifecycleOwner
     * stop before this point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * All setup runs inside one try, so any exception is logged and the rest of the setup is
     * skipped.
     */
    override fun onResume() {
        super.onResume()

        try {
            // The argument is parsed as an integer; for example, "1" gives the Danbooru title and
            // "2" gives the Wallhaven title.
            val titlefav = if (navArgs.idforbookmark.toInt() == 1)
                getString(R.string.danboorufavorites)
            else
                getString(R.string.wallhavenfavorites)
            (requireActivity() as AppCompatActivity).supportActionBar?.title = titlefav

            launch {
                // Skipped entirely if the fragment has no context when the coroutine runs.
                context?.run {
                    // The same id filters which source's bookmarks are observed.
                    bookmarkViewModel.getBookmarks(navArgs.idforbookmark.toInt())
                        .observe(viewLifecycleOwner) { bookmarks ->
                            if (bookmarks != null) {

                                    // The empty text is shown for an empty list and hidden
                                    // otherwise.
                                    if(bookmarks.isEmpty()) {
                                        binding.emptyText.visibility = View.VISIBLE
                                    }else {
                                        binding.emptyText.visibility = View.GONE
                                    }

                                // A snapshot is taken so that the positions reported by the
                                // adapter index the same items.
                                list = bookmarks.toList()
                                val recyclerView = binding.recyclerView
                                // A fresh two-column layout manager and adapter are installed on
                                // every emission.
                                recyclerView.layoutManager =
                                    GridLayoutManager(recyclerView.context, 2)
                                recyclerView.adapter =

                                    BookmarkAdapter(
                                        bookmarks.toList(),
                                        this@BookmarksFragment
                                    )
                            } else {
                                // A null emission is treated like an empty list.
                                binding.emptyText.visibility = View.VISIBLE
                            }

                        }
                }
            }
            // Verbose users get the restore dialog; everyone else gets a dialog that leads to the
            // shop.
            binding.syncDataStatus.setOnClickListener { view ->
                if(Behavior.isVerbose()) {
                    val dialog = context?.let { it1 -> MaterialDialog(it1) }
                    dialog?.title(R.string.syncdatastart)
                    dialog?.message(R.string.syncdatastartbody)
                    dialog?.negativeButton(R.string.salir) // set negative button.
                    dialog?.positiveButton(R.string.syncdatastarts) {
                        try {
                            launch {
                                try {
                                    val mAuth = FirebaseAuth.getInstance()
                                    val user = mAuth.currentUser
                                    val userId = user?.uid
                                    // A missing or empty Firebase uid means nobody is signed in,
                                    // so sign-in is offered instead of a restore.
                                    if (userId?.isEmpty() == true || userId == null) {
                                        try {
                                            showSignInDialog()
                                        } catch (e: Exception) {
                                            Timber.e(e)
                                        }

                                    } else{
                                        // Blocks repeat taps for 10000 ms, which is 10 seconds,
                                        // while the restore runs.
                                        view?.let { button ->
                                            button.isEnabled = false
                                            button.postDelayed({ button.isEnabled = true }, 10000)
                                        }
                                        Timber.d("Start restore favs")


                                        // Reads users/{uid}. If the "wallpapers" field is absent
                                        // or is not a map, the restore stops quietly. There is no
                                        // failure listener, so a failed read does nothing.
                                        val getFavs = db.collection("users")
                                            .document(userId)
                                            .get()
                                            .addOnSuccessListener { documentSnapshot ->
                                                val wallpapers =
                                                    documentSnapshot[("wallpapers")] as? HashMap<*, *>
                                                        ?: return@addOnSuccessListener

                                                // Only the values are used; the map's keys are
                                                // ignored.
                                                for (value in wallpapers.values) {
                                                    // Each stored value is read as a map, or through its
                                                    // string form, into a string map keyed by the bookmark field
                                                    // names used below, so every field arrives as text
                                                    // and is parsed where a number is needed.
                                                    val unbracketed = com.google.common.base.CharMatcher
                                                        .anyOf("[]{}").removeFrom(value.toString())
                                                    // A value that is already a map is used directly,
                                                    // with its keys and values turned to strings and
                                                    // null values kept as null.
                                                    val dataFav = (value as? Map<*, *>)?.entries
                                                        ?.associate { it.key.toString() to it.value?.toString() }
                                                        ?: try {
                                                            // Guava's map splitter throws
                                                            // IllegalArgumentException on a piece without "=" or
                                                            // on a duplicate key. Such a value is logged and
                                                            // skipped by continue.
                                                            com.google.common.base.Splitter
                                                                .on(",").trimResults().withKeyValueSeparator("=").split(unbracketed)
                                                        } catch (e: IllegalArgumentException) {
                                                            Timber.e(e)
                                                            continue
                                                        }
                                                    val imageUrlRegular = dataFav["imageUrlRegular"]

                                                    val name = dataFav["imageName"]
                                                    // Entries without an imageName are logged and never
                                                    // saved.
                                                    if (name != null) {
                                                        val idwallpaper = dataFav["idwallpaper"]
                                                        val tagStringArtist =
                                                            dataFav["tagStringArtist"]
                                                        val filesize = dataFav["filesize"]
                                                        val tagString = dataFav["tagString"]
                                                        val resolution = dataFav["resolution"]
                                                        val imageUrlFull = dataFav["imageUrlFull"]
                                                        val timestamp = dataFav["timestamp"]
                                                        // Entries are matched by imageUrlRegular, with an
                                                        // empty string when it is missing. Each entry is
                                                        // checked on its own, and only entries that are not
                                                        // already bookmarked are saved.
                                                        this@BookmarksFragment.launch {
                                                            // Each entry checks its own bookmark status in its
                                                            // own coroutine, so entries are handled
                                                            // independently.
                                                            val isBookmarked = imageDetailViewModel.isBookmark(
                                                                imageUrlRegular ?: ""
                                                            )
                                                            if (!isBookmarked) {
                                                                // Built only when idwallpaper, timestamp and
                                                                // filesize are all present. For example, "2", "1000"
                                                                // and "345678" give wallpaperId 2, timestamp 1000
                                                                // and file size 345678.
                                                                val image = idwallpaper?.toInt()
                                                                    ?.let { it1 ->
                                                                        timestamp?.toLong()
                                                                            ?.let { it2 ->
                                                                                filesize?.toInt()
                                                                                    ?.let { it3 ->
                                                                                        BookmarkImage(
                                                                                            name,
                                                                                            imageUrlFull,
                                                                                            imageUrlRegular,
                                                                                            it1,
                                                                                            it2,
                                                                                            tagStringArtist,
                                                                                            resolution,
                                                                                            it3,
                                                                                            tagString
                                                                                        )
                                                                                    }
                                                                            }
                                                                    }
                                                                // The wallpaperId is passed as guardar's status, so
                                                                // 2 re-fetches Wallhaven details and 1 re-fetches
                                                                // Danbooru details. guardar also replaces the
                                                                // timestamp with the current time.
                                                                if (image != null && idwallpaper != null) {
                                                                    guardar(image, idwallpaper.toInt())
                                                                }
                                                            }
                                                        }


                                                    } else {
                                                        Timber.d("image name is null")
                                                    }
                                                }
                                            }

                                    }
                                } catch (e: Exception) {
                                    Timber.e(e)
                                }


                            }

                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                    // Every dialog call is null-safe, so nothing is shown when the fragment has no
                    // context.
                    dialog?.cornerRadius(16f)

                    dialog?.show()
                    dialog?.show()
                }else {
                    val dialog = context?.let { it1 -> MaterialDialog(it1) }
                    dialog?.title(R.string.titlefeaturepremiumfavorite)
                    dialog?.message(R.string.syncdatabodynonpremium)
                    dialog?.negativeButton(R.string.salir) // set negative button.
                    dialog?.positiveButton(R.string.visitshop2) {
                        try {
                            // A navigation failure, such as a missing destination from the current
                            // node, is only logged.
                            findNavController().navigate(R.id.shopFragment)
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                    dialog?.cornerRadius(16f)

                    dialog?.show()
                    dialog?.show()
                }


            }
        } catch (e: Exception) {
            Timber.e(e)
        }

    }

    /**
     * Opens the detail screen with the bookmark at the tapped position and the source tag
     * "BookmarkActivity".
     */
    override fun onItemClick(position: Int) {
        findNavController().navigate(
            BookmarksFragmentDirections.actionToDetailActivity(
                list[position],
                "BookmarkActivity"
            )
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Connectivity is checked only once, when the view is created.
        val downloading = context?.isConnectedToNetwork()
        when {
            // When connected, the status banner is hidden if it was visible.
            downloading == true -> {
                if (binding.connectivityStatus.visibility == View.VISIBLE) binding.connectivityStatus.visibility =
                    View.GONE
            }
            // When offline, the status banner is shown; a null context leaves it unchanged.
            downloading == false -> {
                binding.connectivityStatus.visibility = View.VISIBLE
            }

        }
    }
}
