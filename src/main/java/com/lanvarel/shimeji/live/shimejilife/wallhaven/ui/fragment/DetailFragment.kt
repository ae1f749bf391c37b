/*
 * Shows one image's details screen, with a preview, metadata from one of two sources, and actions
 * to share, download, bookmark, set as wallpaper or open at full resolution. onCreateView inflates
 * the binding and either hides or loads the banner ad. onViewCreated then reads the navigation
 * argument listItem, wires each button, and starts an IO coroutine that fetches details and binds
 * them on the main thread. The bind methods also fill the resolution fields that saveToAccount
 * reads later. A download builds a Fetch configuration, and DownloadEnqueuer registers a listener
 * that posts notifications keyed by download id, then decodes and saves the cached file once it
 * completes.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.Keep
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.lanvarel.shimeji.live.shimejilife.MainActivity
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.binding.ActivityImageDetailsBinding
import com.lanvarel.shimeji.live.shimejilife.binding.ButtonSigninBinding
import com.lanvarel.shimeji.live.shimejilife.cache.ShimejiImageStore
import com.lanvarel.shimeji.live.shimejilife.danbooru.entity.PostDetail
import com.lanvarel.shimeji.live.shimejilife.ui.support.getUriForId
import com.lanvarel.shimeji.live.shimejilife.ui.support.isConnectedToNetwork
import com.lanvarel.shimeji.live.shimejilife.ui.support.makeFadeTransition
import com.lanvarel.shimeji.live.shimejilife.ui.support.shortToast
import com.lanvarel.shimeji.live.shimejilife.wallhaven.models.ImageDetails
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkImage
import com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.BookmarkViewModel
import com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.ImageDetailViewModel
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import com.tonyodev.fetch2.Request
import com.unity3d.services.core.properties.ClientProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.koin.android.ext.android.inject as koinInject
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import kotlin.jvm.internal.Ref
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.setBookmark as SetBookmarkCoroutine
import android.graphics.Color
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.Utils
import com.google.common.io.ByteStreams
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Func
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.callback.ForwardToSettingsCallback
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import java.io.FileInputStream

class DetailFragment : DetailFragmentBase() {
    /**
     * Both view models are scoped to this fragment, so they live as long as the fragment instance,
     * not only its view.
     */
    val imageDetailViewModel: ImageDetailViewModel by viewModels()
    val bookmarkViewModel: BookmarkViewModel by viewModels()
    /**
     * Injected through Koin; it is used only in onCompleted, to decode the downloaded bytes into a
     * bitmap.
     */
    val settings: ShimejiImageStore by koinInject()
    /**
     * Supplies listItem, the image shown, and sender, which selects the Danbooru or WallHaven
     * lookup in onViewCreated and saveToAccount.
     */
    val navArgs: DetailFragmentArgs by navArgs()
    /**
     * One client per fragment instance, handed to the OkHttpDownloader of whichever Fetch
     * configuration downloadImage builds.
     */
    private var httpClient: OkHttpClient = OkHttpClient.Builder().build()
    /**
     * Written only by bindDanbooruDetails as a leading space plus width x height. For example,
     * 1920 and 1080 give " 1920x1080". saveToAccount stores it for Danbooru items.
     */
    var resolutionInfo: String = ""
        private set
    /**
     * Written only by bindImageDetails from the WallHaven resolution string, and stored by
     * saveToAccount for WallHaven items.
     */
    var resolution: String = ""
    /**
     * mAdView, db and binding are assigned in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdView: AdView
    lateinit var db: FirebaseFirestore
    lateinit var binding: ActivityImageDetailsBinding
    /**
     * Assigned only in showSignInDialog, each time that dialog is built.
     */
    lateinit var signinBinding: ButtonSigninBinding

    /**
     * Inserts the bitmap into the MediaStore images collection under a random UUID title with the
     * description "drawing", and returns the inserted item's string parsed as a Uri. setWallpaper
     * uses it to give the crop activity a Uri.
     */
    fun bitmapToUri(inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // The context comes from ClientProperties.getApplicationContext(), not from the fragment,
        // so this call does not require the fragment to be attached.
        val context = ClientProperties.getApplicationContext()
        val path = MediaStore.Images.Media.insertImage(
            context.contentResolver,
            inImage,
            UUID.randomUUID().toString() + ".png",
            "drawing"
        )
        return Uri.parse(path)
    }

    /**
     * Any exception from building or loading the ad request is logged, so a failed ad never
     * interrupts onCreateView.
     */
    private fun loadBannerAd() {
        try {
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        } catch (e: Exception) {
            // Manejar la excepción si ocurre
            Timber.e(e)
        }
    }

    /**
     * The fetch configuration depends on Behavior.isVerbose(). When the fragment has no
     * context, both branches yield null and the method returns before anything is queued.
     */
    private fun downloadImage(listItem: BookmarkImage) {
        // Descargas en paralelo si la política lo permite, secuenciales en caso contrario
        val fetchConfiguration = if (Behavior.isVerbose()) {
            context?.let { context ->
                com.tonyodev.fetch2.FetchConfiguration.Builder(context)
                    .setDownloadConcurrentLimit(150)
                    .enableLogging(true)
                    .setProgressReportingInterval(200L)
                    .setAutoRetryMaxAttempts(200)
                    .setHttpDownloader(com.tonyodev.fetch2okhttp.OkHttpDownloader(httpClient, com.tonyodev.fetch2core.Downloader.FileDownloaderType.PARALLEL))
                    .build()
            }
        } else {
            context?.let { context ->
                com.tonyodev.fetch2.FetchConfiguration.Builder(context)
                    .setDownloadConcurrentLimit(1)
                    .setHasActiveDownloadsCheckInterval(10000L)
                    .enableLogging(false)
                    .setProgressReportingInterval(200L)
                    .setAutoRetryMaxAttempts(1)
                    .setHttpDownloader(com.tonyodev.fetch2okhttp.OkHttpDownloader(httpClient, com.tonyodev.fetch2core.Downloader.FileDownloaderType.SEQUENTIAL))
                    .build()
            }
        } ?: return

        try {
            // The target file is cacheDir/imageName. onCompleted reads this same path back to
            // build the bitmap.
            val file = File("${context?.cacheDir}/${listItem.imageName}")

            // This Fetch instance is the one DownloadEnqueuer closes on error or after completion.
            val fetch = com.tonyodev.fetch2.Fetch.Impl.getInstance(fetchConfiguration)

            // Without a full-size URL the method returns here, before any notification intent or
            // request is built.
            val imageUrlFull = listItem.imageUrlFull ?: return
            val request = Request(imageUrlFull, file.toString())
            Timber.d("imageUrlFull: ${listItem.imageUrlFull}")
            Timber.d("imageUrlRegular: ${listItem.imageUrlRegular}")
            request.priority = com.tonyodev.fetch2.Priority.NORMAL
            request.networkType = com.tonyodev.fetch2.NetworkType.ALL
            // The tag becomes the notification title in StartNotificationUpdater and
            // ErrorNotificationUpdater. For example, imageName "abc" gives the title "abc.jpg".
            request.tag = listItem.imageName + ".jpg"


            val notificationIntent = Intent().apply {
                action = Intent.ACTION_VIEW
                setDataAndType(Uri.parse(file.toString()), "image/*")
            }
            val pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            // A mutable holder that starts empty. DownloadEnqueuer stores its listener here so
            // onCompleted can hand the same object to removeListener.
            val notificationId = Ref.ObjectRef<FetchListener>()
            notificationId.element = null


            // invoke() enqueues the request and attaches the listener in one step on the calling
            // thread.
            DownloadEnqueuer(
                fetch, request, notificationId, file, listItem,
                pendingIntent
            ).invoke()

        } catch (e: Exception) {
            // Failures while building or enqueuing the request are only logged, and the user gets
            // no message.
            Timber.e(e)

        }
    }

    /**
     * Details are fetched again and stored with the current time. Danbooru saves resolutionInfo
     * and WallHaven saves resolution. Both start empty and are filled only by the bind methods, so
     * saving before details arrive stores an empty resolution. A bookmark opened from the list
     * ("BookmarkActivity") goes by its wallpaperId: 1 Danbooru, 2 WallHaven. Any other sender
     * saves nothing.
     */
    fun saveToAccount(item: BookmarkImage) {
        if (navArgs.sender == "Danbooru" || (navArgs.sender == "BookmarkActivity" && item.wallpaperId == 1)) {
            Timber.d("guardar danboru")
            // This scope is not tied to the fragment's lifecycle, so the save finishes even if the
            // view is destroyed meanwhile.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val details = imageDetailViewModel.getImageDetailsDanbooru(item.imageName)
                    // The timestamp is the moment of saving. The artist, the resolution string,
                    // the file size and the tag string fill the trailing slots, and each is null
                    // when details are null.
                    val image = BookmarkImage(item.imageName,item.imageUrlFull,item.imageUrlRegular,item.wallpaperId, Calendar.getInstance().timeInMillis,details?.tagStringArtist,resolutionInfo,details?.fileSize,details?.tagString)
                    bookmarkViewModel.addBookmark(image)
                } catch (e: Exception) {
                    Timber.e(e)
                }


            }

        }else if (navArgs.sender == "WallHavenFragment" || (navArgs.sender == "BookmarkActivity" && item.wallpaperId == 2)){
            Timber.d("guardar wallhaven")
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val details =  imageDetailViewModel.getImageDetailsWallHaven(item.imageName)
                    // The uploader's username and the category fill the same slots that the
                    // Danbooru branch fills with artist and tag string.
                    val image1 = BookmarkImage(item.imageName,item.imageUrlFull,item.imageUrlRegular,item.wallpaperId, Calendar.getInstance().timeInMillis,details?.uploader?.username,resolution,details?.fileSize,details?.category)
                    bookmarkViewModel.addBookmark(image1)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }


        }


    }

    fun showSignInDialog() {
        // With no context attached, no dialog is shown.
        context?.let { context ->
            val dialog = MaterialDialog(context)
            dialog.title(R.string.needloginforsaveinaccount)
            dialog.positiveButton(R.string.salir)
            dialog.cornerRadius(16f)
            dialog.customView(R.layout.signin, scrollable = true)
            dialog.show()
            // signinBinding is rebound to the new dialog's view every time the dialog opens.
            signinBinding = ButtonSigninBinding.bind(dialog.getCustomView())
            // The sign-in button asks Google Sign-In for an ID token for default_web_client_id and
            // for the email address.
            val signinbutton = signinBinding.loginButtonSignin
            signinbutton.setOnClickListener {
                // Configuramos las opciones de Google Sign In
                val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build()
                // Creamos un cliente de Google Sign In con las opciones anteriores
                val mGoogleSignInClient: GoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
                // Lanzamos el flujo de inicio de sesión con Google desde la actividad
                try {
                    // A null activity skips the launch. An activity of any other type makes the
                    // cast throw, which the catch below logs.
                    val mainActivity = activity as MainActivity?
                    if (mainActivity != null) {
                        // The sign-in is started from MainActivity, so its result returns to that
                        // activity with REQUEST_SIGN_IN and not to this fragment.
                        mainActivity.startActivityForResult(mGoogleSignInClient.signInIntent, MainActivity.REQUEST_SIGN_IN)
                    }
                    // The dialog is dismissed and the toast shown even when no activity was
                    // available to start the sign-in.
                    dialog.dismiss()
                    Toast.makeText(this@DetailFragment.context, R.string.intentawallpaper, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    // Manejar errores o excepciones
                    Timber.e(e)
                }
            }

            try {
                dialog.show()
            }catch (e:Exception){
                Timber.e(e)
            }

        }

    }
    private fun navigateToImage(item:BookmarkImage) {
        // A null full-size URL is passed as an empty string to the original-resolution screen.
        findNavController().navigate(
                DetailActivityDirections.actionToOriginalResolutionFragment2(
                        item.imageUrlFull ?: ""
                )
        )
    }



    private fun hideAdView() {
        mAdView.visibility = View.GONE
    }

    private fun setBookmark(item: BookmarkImage) {

        // In verbose mode the button always fades to the "remove" label. Otherwise it changes only
        // while fewer than 10 bookmark ids exist. For example, 9 ids change the label and 10 leave
        // it as it was.
        CoroutineScope(Dispatchers.Main).launch {
            if (Behavior.isVerbose()) {
                binding.bookmarkButton.visibility = View.INVISIBLE
                binding.scrollView1.makeFadeTransition(700)
                binding.bookmarkButton.visibility = View.VISIBLE
                binding.bookmarkButton.text = getString(R.string.remove_from_bookmarks)
            } else {
                if (bookmarkViewModel.getBookmarkIds().size < 10) {
                    binding.bookmarkButton.visibility = View.INVISIBLE
                    binding.scrollView1.makeFadeTransition(700)
                    binding.bookmarkButton.visibility = View.VISIBLE
                    binding.bookmarkButton.text = getString(R.string.remove_from_bookmarks)
                }

            }
        }
        CoroutineScope(Dispatchers.Main).launch {
            // The alias makes this call reach the package-level setBookmark. An unaliased
            // setBookmark(item) here would resolve to this private member and call itself.
            SetBookmarkCoroutine(
                    item,
            )
        }


    }

    private fun loadPreviewImage(urlRegular:String) {

            // The spinner placeholder shows while Glide loads. requireContext() throws if the
            // fragment is detached, but the only caller is onViewCreated.
            val placeholder = CircularProgressDrawable(requireContext()).apply {
                strokeWidth = 10f
                centerRadius = 50f
                setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.aquamarine))
                start()
            }

            // Glide tied to this fragment cancels the load when the fragment stops, and CenterCrop
            // fills the preview bounds.
            Glide.with(this@DetailFragment)
                    .load(urlRegular)
                    .transform(CenterCrop())
                    .placeholder(placeholder)
                    .into(binding.previewImage)


    }

    private fun setWallpaper(item: BookmarkImage, crop:Boolean) {
        // The progress overlay stays visible until the full-size bitmap is ready.
        binding.progressDialog.progressLayout.visibility = View.VISIBLE
        Glide.with(this)
            .asBitmap()
            .load(item.imageUrlFull)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {

                    binding.progressDialog.progressLayout.visibility = View.GONE
                    // For cropping, the bitmap is first written to MediaStore so the crop activity
                    // receives a Uri. The crop starts from the host activity, so its result
                    // arrives there.
                    if (crop) {
                        activity?.let {
                            CropImage.activity(bitmapToUri(resource))
                                .setGuidelines(CropImageView.Guidelines.ON_TOUCH)
                                .start(it)
                        }

                    } else {

                        // Work hops to Main only to create the WallpaperManager. Each setBitmap
                        // then runs on IO inside runCatching, so its failures are swallowed and
                        // the surrounding catches only see errors raised before the launch.
                        CoroutineScope(Dispatchers.IO).launch {
                            withContext(Dispatchers.Main) {
                                try {
                                    val wallpaperManager = WallpaperManager.getInstance(context)
                                    // From API 24 the four-argument overload is used, with no crop
                                    // hint, backup allowed and FLAG_SYSTEM. Older versions use the
                                    // one-argument setBitmap.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        try{
                                            CoroutineScope(Dispatchers.IO).launch{
                                                kotlin.runCatching {
                                                    wallpaperManager.setBitmap(resource, null, true, WallpaperManager.FLAG_SYSTEM)
                                                }
                                            }
                                        }catch (e:Exception){
                                            Timber.e(e)
                                        }
                                    }else{
                                        try{
                                            CoroutineScope(Dispatchers.IO).launch{
                                                kotlin.runCatching {
                                                    wallpaperManager.setBitmap(resource)
                                                }
                                            }
                                        }catch (e:Exception){
                                            Timber.e(e)
                                        }
                                    }
                                } catch (e: Exception) {
                                    Timber.e(e)

                                }
                            }
                        }


                    }
                }


                // The bitmap is not held anywhere else in this target, so there is nothing to
                // release when Glide clears it.
                override fun onLoadCleared(placeholder: Drawable?) {

                }


            })

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityImageDetailsBinding.inflate(inflater,container,false)
        // The Firestore instance is kept for RemoveListener, which edits the user's document.
        db = FirebaseFirestore.getInstance()
        mAdView = binding.bannerimagedetails
        // In verbose mode the banner is hidden and no ad is requested. Otherwise an ad load
        // starts.
        if (Behavior.isVerbose()) {
            hideAdView()
        } else {
            loadBannerAd()
        }
        return binding.root
    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val listItem = navArgs.listItem
        requireContext().getUriForId(listItem.imageName)
        // Offline, the preview is skipped and a toast shown, but the bookmark check and the detail
        // lookup below still run.
        val isConnected = requireContext().isConnectedToNetwork()
        if (isConnected) {
            loadPreviewImage(listItem.imageUrlRegular ?: "")
        }else{
            if (!isConnected) {
                requireContext().shortToast("No Connection")
            }
        }

        // The bookmark check is keyed by the regular URL. The observer is bound to
        // viewLifecycleOwner, so label updates stop once the view is destroyed.
        imageDetailViewModel.checkIsBookmark(listItem.imageUrlRegular ?: "")
        imageDetailViewModel.getIsBookmarked().observe(viewLifecycleOwner, Observer { isBookmarked ->
            binding.bookmarkButton.text = if (isBookmarked) {
                getString(R.string.remove_from_bookmarks)
            } else {
                getString(R.string.add_to_bookmark)
            }
        })


        binding.shareButton.setOnClickListener {
            try {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                // Only the full-size URL is shared, as plain text through a chooser.
                shareIntent.putExtra(Intent.EXTRA_TEXT, listItem.imageUrlFull)
                shareIntent.type = "text/plain"
                startActivity(Intent.createChooser(shareIntent, getString(R.string.shareto)))
            } catch (e: Exception) {
                Timber.e(e)
            }

        }

        binding.downloadButton.setOnClickListener{
            downloadImage(listItem)
        }


        // A short press asks for confirmation and then applies without cropping. A long press goes
        // to CropLongClickListener with this fragment and the item.
        binding.applyButton.setOnClickListener(ApplyClickListener(listItem))
        binding.applyButton.setOnLongClickListener(CropLongClickListener(this, listItem))
        binding.bookmarkButton.setOnClickListener {
            setBookmark(listItem)
        }
        binding.originalButton.setOnClickListener {
             navigateToImage(listItem)
        }
        // A bookmark opened from the list ("BookmarkActivity") takes the lookup of the site it
        // came from: wallpaperId 1 is Danbooru, 2 is WallHaven.
        if (navArgs.sender == "Danbooru" || (navArgs.sender == "BookmarkActivity" && listItem.wallpaperId == 1)){
            Timber.d("Danbooru bookmark")
            // Details are fetched on IO and bound inside withContext(Main), because views may only
            // be touched on the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val details =  imageDetailViewModel.getImageDetailsDanbooru(listItem.imageName)

                    withContext(Dispatchers.Main) {
                        bindDanbooruDetails(details)
                    }
                }catch (e:Exception){
                    Timber.e(e)
                }
            }
        }else if (navArgs.sender == "WallHavenFragment" || (navArgs.sender == "BookmarkActivity" && listItem.wallpaperId == 2)){
            Timber.d("wallhaven bookmark")
            // The WallHaven lookup follows the same IO-then-Main order, and bindImageDetails also
            // stores the resolution string for saveToAccount.
            CoroutineScope(Dispatchers.IO).launch {
                val details =  imageDetailViewModel.getImageDetailsWallHaven(listItem.imageName)
                withContext(Dispatchers.Main) {
                    bindImageDetails(details)
                }
            }
        }


        }



    /**
     * With null details, each concatenated piece reads "null", because Kotlin renders null that
     * way in string concatenation.
     */
    private fun bindImageDetails(imageDetails: ImageDetails?) {
        binding.nsw.makeFadeTransition(400)
        binding.imageDetailsTechCard.visibility = View.VISIBLE
        binding.authorWallpaper.text = getText(R.string.autor).toString() + " " + imageDetails?.uploader?.username
        // The byte count is formatted with Formatter.formatShortFileSize, so the unit and rounding
        // follow the platform and locale.
        val fileSize = imageDetails?.fileSize?.let { it1 ->
            Formatter.formatShortFileSize(
                context,
                it1.toLong()
            )
        }
        // The label is laid out as resolution, then the widthheight text, then the formatted size
        // and a trailing space. For example, "1920x1080", the widthheight text, then the size.
        val sizeandresolution = imageDetails?.resolution + " " + getText(R.string.widthheight)  + " " + fileSize + " "
        // toString() on a null resolution stores the text "null", which saveToAccount would then
        // save.
        resolution = imageDetails?.resolution.toString()
        binding.resolutionWallpaper.text = getText(R.string.resolucion).toString() + " " + sizeandresolution
        binding.dateWallpaper.text = getText(R.string.viewswallpaper).toString() + " " + imageDetails?.views
        binding.tagsText.text = getText(R.string.tags).toString() + " " + imageDetails?.category
    }

    private fun bindDanbooruDetails(imageDetails: PostDetail?) {
        // The whole binding is inside try, so a parse failure is logged and any views set before
        // it keep their new text.
        try {
            binding.nsw.makeFadeTransition(400)
            binding.imageDetailsTechCard.visibility = View.VISIBLE
            binding.authorWallpaper.text = getText(R.string.autor).toString() + " " + imageDetails?.tagStringArtist
            val sizeandresolutionURL = imageDetails?.imageWidth.toString() + "x" + imageDetails?.imageHeight + " " + getText(R.string.widthheight)
            val sizeandresolution = imageDetails?.imageWidth.toString() + "x" + imageDetails?.imageHeight
            val fileSize = imageDetails?.fileSize?.let { it1 ->
                Formatter.formatShortFileSize(
                    context,
                    it1.toLong()
                )
            }
            resolutionInfo = " " + sizeandresolution
            binding.resolutionWallpaper.text = getText(R.string.resolucion).toString() + " " + sizeandresolutionURL + " " + fileSize + " "
            // The pattern stops at minutes. SimpleDateFormat.parse ignores text after the matched
            // part, so seconds and any offset are dropped, and the value is read in the device's
            // default time zone.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault())
            imageDetails?.createdAt?.let {
                val date = inputFormat.parse(
                    it
                )
                // Date.toString() is shown as is. The tags line is set only when createdAt is
                // present.
                binding.dateWallpaper.text = getText(R.string.fecha).toString() + " " + date
                binding.tagsText.text = getText(R.string.tags).toString() + " " + imageDetails.tagString
            }

        }catch (e:Exception){
            Timber.e(e)
        }
    }



    @Keep
    data class Favoritos(var wallpapers: HashMap<String, HashMap<String, String>>)


    /**
     * In verbose mode it acts only for a signed-in user with a non-empty uid. With no user it
     * deletes nothing, neither remotely nor locally.
     */
    inner class RemoveListener(
        private val bookmark: BookmarkImage
    ) :  View.OnClickListener {
        override fun onClick(v: View) {
            if (Behavior.isVerbose()) {
                // Obtenemos el FirebaseUser actual
                val currentUser : FirebaseUser? = FirebaseAuth.getInstance().currentUser
                // Verificamos si el currentUser no es nulo y tiene una identificación válida (UID)
                val userId: String? = currentUser?.uid // Obtenemos el UID del usuario, si currentUser es nulo, la expresión completa será nula.
                if (!userId.isNullOrEmpty()) {
                    val userRef = db.collection("users").document(userId)
                    // The snapshot is ignored. The update runs only after a successful read, and
                    // the local delete below starts at once rather than after the remote delete.
                    userRef.get().addOnSuccessListener { _ ->
                        try {
                            // FieldPath.of treats imageName as a single segment even if it
                            // contains dots, so only the entry wallpapers[imageName] is removed
                            // from users/uid.
                            userRef.update(FieldPath.of("wallpapers", bookmark.imageName), FieldValue.delete())

                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }

                    CoroutineScope(Dispatchers.IO).launch {
                        bookmarkViewModel.deleteBookmark(bookmark)

                        withContext(Dispatchers.Main) {
                            requireContext().shortToast(getString(R.string.removedbookmarks))
                            binding.bookmarkButton.visibility = View.VISIBLE
                            binding.bookmarkButton.text = getString(R.string.add_to_bookmark)
                        }

                    }

                }
            }else {
                // Outside verbose mode only the local bookmark is deleted, and the account
                // document is left untouched.
                CoroutineScope(Dispatchers.IO).launch {
                    bookmarkViewModel.deleteBookmark(bookmark)
                    withContext(Dispatchers.Main) {
                        requireContext().shortToast(getString(R.string.removedbookmarks))
                        binding.bookmarkButton.visibility = View.VISIBLE
                        binding.bookmarkButton.text = getString(R.string.add_to_bookmark)
                    }
                }
            }
        }
    }




    /**
     * A function object used as the quick-apply button's click handler. It sets the wallpaper
     * directly, without cropping.
     */
    internal inner class QuickApplyHandler(private val image: BookmarkImage) : (MaterialDialog) -> kotlin.Unit {

        override fun invoke(p1: MaterialDialog) {

            setWallpaper(image, crop = false)

        }

    }

    internal inner class ApplyClickListener(private val image: BookmarkImage) : View.OnClickListener {

        /**
         * The confirmation dialog is shown only while the fragment has a context. Cancelling it
         * does nothing.
         */
        override fun onClick(v: View?) {

            val context = this@DetailFragment.context

            if (context != null) {

                val dialog = MaterialDialog(context).apply {
                    title(R.string.areyousurewallpaper)
                    message(R.string.mantenpresionado)
                    cornerRadius(16.0f)
                    positiveButton(R.string.quickapply, click = QuickApplyHandler(image))
                    negativeButton(R.string.cancelar)
                }

                dialog.show()

            }

        }

    }

    /**
     * Same as QuickApplyHandler except that crop is true, so the bitmap is sent to the crop
     * activity instead.
     */
    internal inner class ConfirmApplyHandler(private val image: BookmarkImage) : (MaterialDialog) -> kotlin.Unit {

        override fun invoke(p1: MaterialDialog) {
            setWallpaper(image, crop = true)
        }

    }

    /**
     * The enqueue success callback does nothing, because progress and completion are reported
     * through DownloadListener.
     */
    object IgnoringRequestListener : Func<com.tonyodev.fetch2.Request> {

        override fun call(it: com.tonyodev.fetch2.Request) {

        }

    }

    /**
     * Enqueue errors are logged at debug level only. Errors during the transfer reach
     * DownloadListener.onError.
     */
    object ErrorLogger : Func<com.tonyodev.fetch2.Error> {

        override fun call(error: com.tonyodev.fetch2.Error) {

            Timber.d("$error")

        }

    }

    // Enqueues the wallpaper download and reports its state in a notification.
    internal inner class DownloadEnqueuer(private val fetch: Fetch, private val request: com.tonyodev.fetch2.Request, private val listenerRef: Ref.ObjectRef<FetchListener>, private val file: java.io.File, private val image: BookmarkImage, private val intent: PendingIntent) : () -> kotlin.Unit {

        override fun invoke() {

            // The request is enqueued before the listener is attached. The first true asks Fetch
            // to report existing download states to the new listener at once, so events from the
            // enqueue are not missed.
            fetch.enqueue(request, IgnoringRequestListener, ErrorLogger)

            val downloadListener = DownloadListener()

            listenerRef.element = downloadListener

            fetch.addListener(downloadListener, true, true)

        }

        /**
         * Notifications use download.id as their id, so each update for one download replaces the
         * previous one. Only onProgress and onCompleted check that the event belongs to this
         * request.
         */
        internal inner class DownloadListener : FetchListener {

            override fun onStarted(download: Download, list: List<DownloadBlock>, i: Int) {

                try {

                    // The button label switches to the "started" text. onCompleted later replaces
                    // it with the "complete" text.
                    binding.downloadButton.text = getString(R.string.downloadstart)

                    NotificationUtils.notify(download.id, StartNotificationUpdater(download))
                } catch (e: Exception) {

                    Timber.e(e)

                }

            }

            override fun onError(download: Download, error: com.tonyodev.fetch2.Error, throwable: Throwable?) {

                // The Fetch instance is closed before the error notification, so it delivers no
                // further events for this download.
                fetch.close()

                try {

                    NotificationUtils.notify(download.id, ErrorNotificationUpdater(download))

                } catch (e: Exception) {


                    Timber.e(e)

                }

            }

            override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {

                if (request.id == download.id) {

                    Timber.d("progreso Wallpaper: ${download.progress} id: ${request.id}")

                    try {

                    NotificationUtils.notify(download.id, ProgressNotificationUpdater(download))

                    // At 100 percent the Complete notification is posted right after the Progress
                    // one with the same id, so it replaces the bar.
                    if (download.progress >= 100) {

                        NotificationUtils.notify(download.id, CompleteNotificationUpdater())

                    }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }

                }

            }

            override fun onWaitingNetwork(download: Download) {

                try {

                    // This notification stays up until a progress, error or completion event
                    // replaces it under the same id.
                    NotificationUtils.notify(download.id, WaitingNotificationUpdater())

                } catch (e: Exception) {

                    Timber.e(e)

                }

            }

            /**
             * Pause, resume, cancel and remove leave the last notification and the button label
             * unchanged.
             */
            override fun onPaused(download: Download) {


            }

            override fun onResumed(download: Download) {


            }

            override fun onCancelled(download: Download) {


            }

            override fun onRemoved(download: Download) {


            }

            // Saves the finished wallpaper; below API 29 the storage permission is requested first.
            override fun onCompleted(download: Download) {

                if (request.id == download.id) {

                    try {

                        // use() closes the stream after all bytes are read, even if reading
                        // throws.
                        val stream = FileInputStream(file)

                        val bitmap = settings.decodeBitmap(stream.use { ByteStreams.toByteArray(it) })

                        // Below API 29 the image is saved only after WRITE_EXTERNAL_STORAGE is
                        // granted, through PermissionResultCallback. From 29 on it is saved
                        // directly.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            Timber.d("CODE Q API < 29")
                            PermissionX
                                    .init(requireActivity())
                                    .permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                                    .onExplainRequestReason(RationaleDialogCallback())
                                    .onForwardToSettings(PermissionDeniedCallback())
                                    .request(PermissionResultCallback(bitmap))
                        } else {

                            imageDetailViewModel.saveImage(bitmap, image.imageName)

                        }
                    } catch (e: Exception) {

                        Timber.e(e)

                    }

                    // This runs even if saving failed above, so the notification and button still
                    // report completion.
                    try {

                        NotificationUtils.notify(download.id, FinishedNotificationUpdater())

                        binding.downloadButton.text = getString(R.string.downloadcomplete)

                        // listenerRef holds the listener registered in invoke(); it is handed to
                        // fetch.removeListener only after this download's completion work, so the listener
                        // keeps receiving events until then.
                        listenerRef.element?.also { fetch.removeListener(it) }
                    } catch (e: Exception) {

                        Timber.e(e)

                    }

                    // The instance is closed last, after the listener has been removed.
                    fetch.close()

                }

            }

            /**
             * Queued, block and added events need no handling, because the start, progress and
             * completion callbacks drive the notifications.
             */
            override fun onQueued(download: Download, b: Boolean) {


            }

            override fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, i: Int) {


            }

            override fun onAdded(download: Download) {


            }

            internal inner class PermissionResultCallback(private val bitmap: Bitmap) : RequestCallback {
                /**
                 * b tells whether all requested permissions were granted. On denial nothing is
                 * saved and no message is shown.
                 */
                override fun onResult(b: Boolean, list: List<String>, list1: List<String>) {

                    if (b) {

                        imageDetailViewModel.saveImage(bitmap, image.imageName)

                    }

                }

            }

            internal inner class PermissionDeniedCallback : ForwardToSettingsCallback {
                override fun onForwardToSettings(scope: ForwardScope, list: List<String>) {

                    // Shown when the permission was denied permanently. The dialog offers to open
                    // the app's settings.
                    scope.showForwardToSettingsDialog(list, getString(R.string.youneedpermissions), "OK", getString(R.string.cancelar))

                }

            }

            internal inner class RationaleDialogCallback : ExplainReasonCallback {
                override fun onExplainReason(scope: ExplainScope, list: List<String>) {

                    // Shown before asking again, explaining why the storage permission is needed.
                    scope.showRequestReasonDialog(list, getString(R.string.notidenied), "OK", getString(R.string.cancelar))

                }

            }

            internal inner class WaitingNotificationUpdater : Utils.Consumer<NotificationCompat.Builder> {

                /**
                 * Each updater fills in the NotificationCompat.Builder that
                 * NotificationUtils.notify posts. setOnlyAlertOnce keeps repeated updates under
                 * the same id from alerting again.
                 */
                override fun accept(builder: NotificationCompat.Builder) {

                    builder.apply {

                        setColor(-256)
                        setOnlyAlertOnce(true)
                        setSmallIcon(R.drawable.ic_download2)
                        setContentText(getString(R.string.waitingnetwork))

                    }

                }

            }

            internal inner class StartNotificationUpdater(private val download: Download) : Utils.Consumer<NotificationCompat.Builder> {

                override fun accept(builder: NotificationCompat.Builder) {

                    builder.apply {

                        // The title is download.tag, the imageName plus ".jpg" set in
                        // downloadImage.
                        setColor(-16711936)
                        setOnlyAlertOnce(true)
                        setSmallIcon(R.drawable.ic_download2)
                        setContentText(getString(R.string.downloadstart))
                        setContentTitle(download.tag)

                    }

                }

            }

            internal inner class ErrorNotificationUpdater(private val download: Download) : Utils.Consumer<NotificationCompat.Builder> {

                override fun accept(builder: NotificationCompat.Builder) {

                    builder.apply {

                        // The title again shows the tag, so the user can see which image failed.
                        setColor(-65536)
                        setOnlyAlertOnce(true)
                        setSmallIcon(R.drawable.ic_download2)
                        setContentText(getString(R.string.download_error))
                        setContentTitle(download.tag)

                    }

                }

            }

            /**
             * Posted by onCompleted. Its content intent opens the cached file built in
             * downloadImage.
             */
            internal inner class FinishedNotificationUpdater : Utils.Consumer<NotificationCompat.Builder> {

                override fun accept(builder: NotificationCompat.Builder) {

                    builder.apply {

                        setSmallIcon(R.drawable.ic_download2)
                        setContentTitle(getString(R.string.downloadcomplete))
                        setOnlyAlertOnce(true)
                        setContentIntent(intent)

                    }

                }

            }

            /**
             * Same content as FinishedNotificationUpdater, but posted from onProgress when
             * progress reaches 100.
             */
            internal inner class CompleteNotificationUpdater : Utils.Consumer<NotificationCompat.Builder> {

                override fun accept(builder: NotificationCompat.Builder) {

                    builder.apply {

                        setSmallIcon(R.drawable.ic_download2)
                        setContentTitle(getString(R.string.downloadcomplete))
                        setOnlyAlertOnce(true)
                        setContentIntent(intent)

                    }

                }

            }

            internal inner class ProgressNotificationUpdater(private val download: Download) : Utils.Consumer<NotificationCompat.Builder> {

                override fun accept(builder: NotificationCompat.Builder) {

                    val color = Color.rgb(1, 135, 95)

                    builder.apply {

                        setColor(color)
                        setOnlyAlertOnce(true)
                        setSmallIcon(R.drawable.ic_download2)
                        setContentText("${getString(R.string.downloadreport)}: ${download.progress} %")
                        setContentTitle(getText(R.string.downloading2))
                        // A determinate bar with maximum 100, filled to download.progress. For
                        // example, progress 40 fills 40 of 100 and the text ends in "40 %".
                        setProgress(100, download.progress, false)

                    }

                }

            }

        }

    }

}
