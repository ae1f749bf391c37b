/*
 * Runs the second-tier mascot selection screen. Nine thumbnail slots each show a chosen mascot, a
 * lock, or an add icon that opens the picker, and a switch starts or stops the overlay display
 * service. The chosen mascots live in the injected ListingCache, and every add or removal saves
 * the id list to SettingsStore and redraws the slots through refreshThumbnails. Slot capacity is
 * set to 9 by a billing entitlement or by a Firestore premium value of 3; otherwise it follows the
 * slot count observed from CoinViewModel. A locked slot opens a dialog that spends 3900 coins in
 * Firestore and Room to add a slot, and two auto-playing banner pagers lead to the selector and
 * the shop.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit2

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.lanvarel.shimeji.live.shimejilife.MainActivity
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.binding.AkimejiFragmentBinding as FragmentAkimejit2Binding
import com.lanvarel.shimeji.live.shimejilife.binding.ShopPopupSecondaryBinding as Popupt2Binding
import com.lanvarel.shimeji.live.shimejilife.binding.ButtonSigninBinding as SigninBinding
import com.lanvarel.shimeji.live.shimejilife.data.coin.RoomCoin
import com.lanvarel.shimeji.live.shimejilife.data.coin.RoomSlotT2
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.Listing
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.ListingCache
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.sprites.SettingsStore
import com.lanvarel.shimeji.live.shimejilife.system.akimeji.displayservice.AkimejiService
import com.lanvarel.shimeji.live.shimejilife.ui.purchase.viewmodel.BillingViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.login.CoinViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.banners.Banner as DataBean
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.adapter.BannerViewHolder as NetViewHolder
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.adapter.WallpaperBannerAdapter
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.viewpager.SelectorDirections
import com.zhpan.bannerview.BannerViewPager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber
import java.util.ArrayList
import java.util.HashMap

/**
 * Silences deprecation warnings for calls used below, such as retainInstance, getRunningServices
 * and startActivityForResult.
 */
@Suppress("DEPRECATION")
class Akimejit2Fragment : Fragment() {


    /**
     * Assigned in onCreateView and read by onResume, the service toggle and disableServiceAndWarn,
     * so none of these may run before the view exists.
     */
    lateinit var binding: FragmentAkimejit2Binding
    /**
     * Points at the banner ad view from the binding; loadAd and hideAdView need onCreateView to
     * have set it first.
     */
    lateinit var adView: AdView
    /**
     * Obtained through Koin's sharedViewModel, so the instance is scoped to the host activity and
     * its entitlement state is shared with other fragments there.
     */
    val billingViewModel by sharedViewModel<BillingViewModel>()
    private val loginViewModel by sharedViewModel<CoinViewModel>()

    // Random number of banners shown in the first pager
    private val initialBannerCount = (5..10).random()

    /**
     * Reassigned twice in setupBanners, so after that call it refers to the shop pager, not the
     * first one.
     */
    private lateinit var viewPager: BannerViewPager<DataBean, NetViewHolder>
    /**
     * Holds the selected mascots in slot order, and its capacity decides which slots show a lock
     * in updateThumbnail.
     */
    val mascotRepository: ListingCache by inject()
    private val thumbnailStore: SettingsStore by inject()
    private lateinit var firestore: FirebaseFirestore
    private val fragmentArgs: Akimejit2FragmentArgs by navArgs()

    /**
     * Slot index i maps to activeThumb i. The list is filled in onCreateView and emptied in
     * onDestroyView, so slot updates only work while a view exists.
     */
    private val thumbnails = ArrayList<ImageView>(10)

    /**
     * Sets how many slots refreshThumbnails visits, and is also the bound the purchase flow
     * compares the server slot count against before adding one.
     */
    private val maxSlots = 9

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so onCreate and its add-from-argument
        // step are not repeated after a rotation.
        retainInstance = true
        try {

            // An argument whose integer value is 9999 means nothing to add. Any other value is
            // looked up by id, and a failing lookup or conversion is printed and ignored.
            val args = fragmentArgs.addAkimejiT2
            if (args.toInt() != 9999) {
                // An id with no matching listing gives null, and then nothing is added or saved.
                mascotRepository.findListingById(args)?.let { addMascot(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Create data binding
        binding = FragmentAkimejit2Binding.inflate(inflater, container, false).apply {
            // Lets LiveData-bound expressions in the layout follow this fragment's lifecycle.
            lifecycleOwner = this@Akimejit2Fragment
        }

        try {

            context
            // Must be set before the entitlement observer or any lock dialog reaches Firestore.
            firestore = FirebaseFirestore.getInstance()
            adView = binding.bannerakimejit2fragment
            // An entitled purchase unlocks all slots at once. Without entitlement, the user's
            // Firestore document decides whether the ad shows and whether capacity becomes 9.
            billingViewModel.entitlementLiveData.observe(
                viewLifecycleOwner, Observer {
                    it?.let { billEntitlement ->
                        // Handle the result
                        val releaseVersion = billEntitlement.entitled
                        if (releaseVersion) {
                            // Enable ad-free setting
                            mascotRepository.capacity = 9
                            Behavior.setDebugMode(true)
                            Behavior.setVerbose(true)
                            hideAdView()
                            refreshThumbnails()
                        } else {
                        try {
                            // With no signed-in user, or an empty uid, the Firestore check is
                            // skipped and the ad is loaded directly at the else branch.
                            val user = FirebaseAuth.getInstance().currentUser
                            val uid = user?.uid
                            if (!uid.isNullOrEmpty()) {
                                val docRef =
                                    firestore.collection("users").document(uid)
                                docRef.get().addOnSuccessListener { document: DocumentSnapshot ->
                                    try {
                                        // A stored value that is not a Long throws a
                                        // ClassCastException here, which is caught and logged
                                        // below.
                                        val coinsSlotT2: Long? = document.get("premium") as Long?

                                        if (coinsSlotT2 == null || coinsSlotT2 != 3L) {
                                            // Any premium value other than exactly 3, including a
                                            // missing field, loads the ad and stores 0. For
                                            // example, premium 1 becomes 0, while premium 3 is
                                            // left as it is.
                                            loadAd()
                                            val data1: MutableMap<String, Any> =
                                                HashMap()
                                            data1["premium"] = 0
                                            // The merge option writes only the premium field and
                                            // leaves the document's other fields, such as coins
                                            // and slotst2, untouched.
                                            docRef.set(data1, SetOptions.merge())
                                                .addOnSuccessListener {
                                                    Timber.d("DocumentSnapshot premium altered added")
                                                }.addOnFailureListener { e: Exception? ->
                                                    Timber.d("Error adding document: $e")
                                                }
                                        }

                                        // The opposite of the condition above, so exactly one of
                                        // the two branches runs for each document read.
                                        if (coinsSlotT2 != null && coinsSlotT2 == 3L) {
                                            mascotRepository.capacity = 9
                                            refreshThumbnails()
                                            hideAdView()

                                        }
                                    } catch (e: Exception) {
                                        Timber.e(e)
                                    }
                                }
                            } else {
                                loadAd()
                            }


                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                        }
                    }
                })
            // Takes the slot count from the local slot record unless capacity is already 9. For
            // example, capacity 9 with slotT2Status 3 stays 9, while capacity 2 with status 4
            // becomes 4.
            loginViewModel.getSlotT2LiveData().observe(viewLifecycleOwner, Observer {
                if (it != null) {


                    try {
                        Timber.d("slotT2StatusLiveData: " + it.slotT2Status)
                        if (mascotRepository.capacity != 9) {
                            mascotRepository.capacity = it.slotT2Status
                        }
                        // Redraws all slots even when capacity did not change, since the observed
                        // record can arrive after the thumbnails were first drawn.
                        refreshThumbnails()

                    } catch (ignored: Exception) {
                    }
                }
            })


            // Clearing first keeps ImageViews from an earlier view out of the list, so index 0 to
            // 8 always refers to the current binding.
            thumbnails.clear()
            thumbnails.add(binding.activeThumb0)
            thumbnails.add(binding.activeThumb1)
            thumbnails.add(binding.activeThumb2)
            thumbnails.add(binding.activeThumb3)
            thumbnails.add(binding.activeThumb4)
            thumbnails.add(binding.activeThumb5)
            thumbnails.add(binding.activeThumb6)
            thumbnails.add(binding.activeThumb7)
            thumbnails.add(binding.activeThumb8)

            val rewardAdBtn = binding.rewardadst2
            // The reward ad button is always hidden on this screen.
            rewardAdBtn.visibility = View.GONE


            try {
                // A failure while building the banners is logged without stopping the rest of view
                // creation.
                setupBanners(binding)
            } catch (e: Exception) {
                Timber.e(e)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }

        // The layout's click handler variable receives the service toggle listener built below.
        binding.setClickHandler(createThumbnailClickListener())

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops references to this view's ImageViews. Any slot refresh before the next
        // onCreateView would then fail on an empty list.
        thumbnails.clear()
        billingViewModel.entitlementLiveData.removeObservers(viewLifecycleOwner)
        billingViewModel.purchasesLiveData.removeObservers(viewLifecycleOwner)
        loginViewModel.getSlotT2LiveData().removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()

        if (isAkimejiServiceRunning()) {
            // Sets the switch from the real service state each time the screen returns, not from
            // the last tap.
            binding.enableSwitch.isChecked = true
        } else {
            binding.enableSwitch.isChecked = false
        }

        try {
            // Exceptions are swallowed, so a failed redraw leaves the slots as they were.
            refreshThumbnails()
        } catch (ignored: Exception) {
        }


    }







    /**
     * Adds the mascot and publishes the updated mascot ids.
     */
    private fun addMascot(mascot: Listing) {
        // Ids are saved right after each add so the store matches the cache. orEmpty saves an
        // empty list when getListingIds gives null.
        mascotRepository.add(mascot)

        // Publish updated ids
        publishMascotIds(mascotRepository.getListingIds().orEmpty())
    }

    /**
     * Builds a default ad request and loads it into the banner view, and logs any failure instead
     * of throwing.
     */
    private fun loadAd() {
        try {
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Removes the mascot in the tapped slot, saves the new id list and redraws all slots.
     */
    private fun onThumbnailClicked(index: Int) {

        // Removing the last remaining mascot (slot 0 when size is 1) first stops the service,
        // turns the switch off and shows a warning; the removal still happens below.
        if (index == 0 && mascotRepository.size == 1) {
            disableServiceAndWarn()
        }

        // Remove entry
        mascotRepository.removeAt(index)?.let {
            // Publish updated ids
            publishMascotIds(mascotRepository.getListingIds().orEmpty())
            // Only runs when removeAt returns a value, so a tap on an index with no entry changes
            // nothing.
            refreshThumbnails()
        }

    }

    /**
     * Without overlay permission, MainActivity is asked to request it. With no mascot selected,
     * the switch is forced off, a toast is shown and the service is told to stop. Otherwise the
     * service is toggled.
     */
    private fun createThumbnailClickListener(): View.OnClickListener {
        return View.OnClickListener {
            if (hasOverlayPermission()) {

                if (mascotRepository.size < 1) {
                    binding.enableSwitch.isChecked = false
                    Toast.makeText(context, "First, select one Akimeji T2", Toast.LENGTH_SHORT)
                        .show()
                    activity?.stopService(
                        Intent(
                            activity, AkimejiService::class.java
                        ).setAction("com.redmagic.stop2")
                    )
                } else {

                    // The toggle direction comes from the real running state, so a switch that is
                    // out of sync still ends up matching the service.
                    if (isAkimejiServiceRunning()) {
                        binding.enableSwitch.isChecked = false
                        setServiceEnabled(false)

                    } else {
                        binding.enableSwitch.isChecked = true
                        setServiceEnabled(true)

                    }
                }

            } else {
                (activity as MainActivity?)?.requestOverlayPermission()

            }
        }
    }

    /**
     * Shows the add icon, and a tap navigates from the tapped view to the T2 picker pager.
     */
    private fun setThumbnailAddIcon(index: Int) {

        thumbnails[index].apply {
            setImageResource(R.drawable.ic_add)
            setOnClickListener {
                Navigation.findNavController(it).navigate(R.id.fragmentViewPagerT2)

            }
        }
    }

    private fun setThumbnailBitmap(index: Int, bitmap: Bitmap) {
        thumbnails[index].apply {
            // Each slot's listener captures its own index, so a tap removes exactly that slot's
            // mascot.
            setOnClickListener { onThumbnailClicked(index) }

            setImageBitmap(bitmap)


        }
    }

    /**
     * Used when reading a mascot's bitmap throws. The slot then acts like an add slot and opens
     * the picker.
     */
    private fun setThumbnailCopyrightIcon(index: Int) {
        thumbnails[index].apply {
            setImageResource(R.drawable.ic_copyright)
            setOnClickListener {
                Navigation.findNavController(it).navigate(R.id.fragmentViewPagerT2)
            }
        }
    }

    private fun hasOverlayPermission(): Boolean {
        // Overlay permission is a runtime check only from API 23; older versions report it as
        // granted.
        return if (Build.VERSION.SDK_INT >= 23) {
            Settings.canDrawOverlays(context)

        } else true
    }

    /**
     * Returns at once when detached, since the dialog needs a context. The custom signin layout
     * provides the Google sign-in button.
     */
    private fun showLoginDialog() {
        val ctx = context ?: return
        val dialog = MaterialDialog(ctx).show {
            title(R.string.needlogin)


            positiveButton(R.string.salir)
            cornerRadius(16f)
            customView(R.layout.signin, scrollable = true)

        }

        val dialogView = dialog.getCustomView()


        val popupBinding = SigninBinding.bind(dialogView)
        popupBinding.loginButtonSignin.setOnClickListener {
            val gso =
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(
                    getString(R.string.default_web_client_id)
                ).requestEmail().build()

            // Both Firebase and the Google client are signed out first, so the sign-in intent
            // starts with no account selected.
            val client = GoogleSignIn.getClient(requireActivity(), gso)
            FirebaseAuth.getInstance().signOut()
            client.signOut()

            (activity as MainActivity?)?.startActivityForResult(client.signInIntent, MainActivity.REQUEST_SIGN_IN)


            // The sign-in result goes to MainActivity under REQUEST_SIGN_IN, not to this fragment,
            // so the dialog can close right away.
            dialog.dismiss()
            context
        }

        dialog.show()

    }

    private fun isAkimejiServiceRunning(): Boolean {
        // Returns exactly the result of checkServiceRunning.
        val isServiceRunning = checkServiceRunning()

        if (isServiceRunning) {

            // Service is running
            return true

        } else {

            // Service is not running
            return false

        }
    }

    private fun checkServiceRunning(): Boolean {

        // Needs the fragment to be attached to an activity to reach ActivityManager.
        val manager = (activity?.applicationContext?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        // Scans up to 500 running services and matches AkimejiService by fully qualified class
        // name. On newer Android versions this list holds only the caller's own services, which is
        // enough here.
        for (service in manager.getRunningServices(500)) {
            if (AkimejiService::class.java.name == service.service.className) {
                return true
            }
        }
        return false

    }

    /**
     * Shows a lock, and a tap opens a purchase dialog. Its buy button spends coins for one more
     * slot, and its shop button opens the shop.
     */
    private fun setThumbnailLock(index: Int) {
        val thumbnail = thumbnails[index]
        thumbnail.setImageResource(R.drawable.ic_lock)
        thumbnail.setOnClickListener {
            val ctx = context ?: return@setOnClickListener
            val dialog = MaterialDialog(ctx).show {
                title(R.string.buycandiest2)
                negativeButton(R.string.visitshop)
                positiveButton(R.string.salir)
                cornerRadius(16f)
                customView(R.layout.popupt2, scrollable = true)

            }

            val dialogView = dialog.getCustomView()


            val popupBinding = Popupt2Binding.bind(dialogView)
            dialog.show()


            // A purchase needs a signed-in user; without one, the login dialog is shown instead.
            popupBinding.buyPopup.setOnClickListener {
                try {
                    val user = FirebaseAuth.getInstance().currentUser
                    val uid = user?.uid
                    if (!uid.isNullOrEmpty()) {
                        val docRef =
                            firestore.collection("users").document(uid)
                        docRef.get().addOnSuccessListener { document: DocumentSnapshot ->
                            try {
                                // A missing coins field makes the whole purchase do nothing, with
                                // no toast.
                                val coinsSlotT2: Long? = document.get("coins") as Long?
                                if (coinsSlotT2 != null) {

                                    // 3900 coins buy one slot. For example, a balance of 5000 is
                                    // written back as 1100, and 3000 gets the not-enough-candy
                                    // toast.
                                    if (coinsSlotT2 >= 3900) {
                                        val coins = coinsSlotT2.toInt()
                                        val balanceCoin = coins - 3900
                                        // The local Room coin amount must also be at least 3900.
                                        // If it is not, or is null, the connection error toast is
                                        // shown and Firestore is not changed.
                                        val noSql = loginViewModel.getRepository().getCoinAmount()
                                        if (noSql != null && noSql >= 3900) {

                                            // The server balance is updated first, and the local
                                            // decrease of 3900 is recorded only after that write
                                            // succeeds.
                                            docRef.update("coins", balanceCoin).addOnSuccessListener { _: Void? ->
                                                val coinsequation = RoomCoin(1, 3900)
                                                // Room writes run on Dispatchers.IO inside
                                                // lifecycleScope, off the main thread.
                                                lifecycleScope.launch(Dispatchers.IO) {
                                                    loginViewModel.getRepository().insertDecrease(coinsequation)
                                                }

                                                // The document is read again after the coin update
                                                // to get the current slot count.
                                                docRef.get().addOnSuccessListener { hehe: DocumentSnapshot ->
                                                    val t2Slots: Long? = hehe.get("slotst2") as Long?
                                                    t2Slots?.let { slots ->
                                                        if (slots.toInt() <= maxSlots) {
                                                            // The server adds 1 atomically with
                                                            // FieldValue.increment, while the local record
                                                            // stores the value read plus one. For example, 3
                                                            // slots become 4 on both sides.
                                                            docRef.update("slotst2", FieldValue.increment(1L))
                                                                .addOnSuccessListener { _: Void? ->

                                                                    val slotequation = RoomSlotT2(1, slots.toInt() + 1)
                                                                    lifecycleScope.launch(Dispatchers.IO) {
                                                                        loginViewModel.getRepository().insertFromServerSlotT2(slotequation)
                                                                    }
                                                                    getContext()?.let { it1 -> Toast.makeText(it1, "Success", Toast.LENGTH_SHORT).show() }
                                                                }.addOnFailureListener { _: Exception? ->
                                                                    getContext()?.let { it1 -> Toast.makeText(it1, "Internet Conexion Error", Toast.LENGTH_SHORT).show() }
                                                                }
                                                        }
                                                    } ?: run {
                                                        // When slotst2 is missing, it is written as 2 with
                                                        // merge so other fields stay, and no local slot
                                                        // record or toast follows on this path.
                                                        val data194: MutableMap<String, Any> = HashMap<String, Any>()
                                                        data194["slotst2"] = 2
                                                        docRef.set(data194, SetOptions.merge())
                                                            .addOnSuccessListener {
                                                                Timber.d("DocumentSnapshot added")
                                                            }.addOnFailureListener { e: Exception? -> Timber.d("Error adding document: $e") }
                                                    }
                                                }
                                            }.addOnFailureListener { _: Exception? ->
                                                getContext()?.let { it1 ->
                                                    Toast.makeText(
                                                        it1, "Internet Conexion Error",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            }
                                        } else getContext()?.let { it1 -> Toast.makeText(it1, "Internet Conexion Error", Toast.LENGTH_SHORT).show() }
                                    } else getContext()?.let { it1 -> Toast.makeText(it1, "You don't have enough candy", Toast.LENGTH_SHORT).show() }
                                }

                            } catch (e: Exception) {
                                Timber.e(e)

                            }
                        }.addOnFailureListener { exception: Exception -> Timber.e(exception) }
                    } else {
                        try {
                            showLoginDialog()
                        } catch (e: Exception) {
                            Timber.e(e)

                        }
                        Timber.d("Intentar login")
                    }

                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
            // Closes the dialog before navigating so it does not stay over the shop screen.
            popupBinding.shopPopup.setOnClickListener {
                dialog.dismiss()
                findNavController().navigate(R.id.shopFragment)
            }

        }
    }

    /**
     * Stops the service, turns the switch off and shows the at-least-one message. Only the removal
     * of the last mascot calls it.
     */
    private fun disableServiceAndWarn() {
        activity?.stopService(
            Intent(
                activity, AkimejiService::class.java
            ).setAction("com.redmagic.stop2")
        )
        binding.enableSwitch.apply {

            isChecked = false
        }
        Toast.makeText(activity, getString(R.string.at_last_one), Toast.LENGTH_SHORT).show()

    }


    private fun hideAdView() {
        // GONE also removes the ad from layout, so it takes no space.
        adView.visibility = View.GONE
    }


    private fun publishMascotIds(mascotIds: List<Int>) {
        // Saves the active mascot ids in SettingsStore. Every add and removal goes through here.
        thumbnailStore.saveActiveShimejiIds(mascotIds)
    }

    /**
     * Starting sends the start2 action to onStartCommand. stopService only stops the component, so
     * the stop2 action on its intent is not delivered to onStartCommand.
     */
    private fun setServiceEnabled(swit: Boolean) {
        if (swit) {
            activity?.startService(
                Intent(activity, AkimejiService::class.java).setAction("com.redmagic.start2")
            )
        } else {
            activity?.stopService(
                Intent(
                    activity, AkimejiService::class.java
                ).setAction("com.redmagic.stop2")
            )

        }
    }

    /**
     * Update thumbnail image to list image if necessary
     */
    private fun updateThumbnail(index: Int) {

        // The lock check comes first, so a slot beyond capacity shows a lock even if a mascot sits
        // at that index. A null bitmap leaves the slot's previous image and listener in place.
        if (mascotRepository.isBeyondCapacity(index)) {
            setThumbnailLock(index)
        } else if (mascotRepository.hasIndex(index)) {
            try {
                val mascotItem = mascotRepository.get(index)
                val thumbnail = mascotItem?.thumbnailBitmap
                if (thumbnail != null) {
                    setThumbnailBitmap(index, thumbnail)
                }


            } catch (ignored: Exception) {
                setThumbnailCopyrightIcon(index)
            }

        } else {
            setThumbnailAddIcon(index)
        }

    }

    /**
     * The first pager shows a random set of 5 to 10 sample images and opens the selector when
     * tapped. The second cycles the shop banners and opens the shop.
     */
    private fun setupBanners(binding: FragmentAkimejit2Binding) {


        viewPager = binding.banner as BannerViewPager<DataBean, NetViewHolder>
        try {
            viewPager.setAdapter(WallpaperBannerAdapter())
        } catch (e: Exception) {
            Timber.e(e)
        }
        // Ties autoplay to the view lifecycle, so paging pauses and resumes with the view.
        viewPager.setLifecycleRegistry(viewLifecycleOwner.lifecycle)
        viewPager.setAutoPlay(true)
        viewPager.setIndicatorVisibility(8)
        viewPager.setCanLoop(true)
        viewPager.setScrollDuration(3000)
        viewPager.setPageMargin(0)
        viewPager.setInterval(6000)
        viewPager.setOnPageClickListener(BannerViewPager.OnPageClickListener { _, _ ->
            Navigation.findNavController(binding.banner).navigate(SelectorDirections.actionOpenSelector())
        })
        // Shuffling before subList makes the shown images a random subset. subList needs
        // sampleImages to hold at least initialBannerCount items, or it throws and the caller logs
        // the error.
        val bannerList = DataBean.sampleImages().shuffled().subList(0, initialBannerCount).shuffled()
        viewPager.create(bannerList)



        // The field is reused here, so later calls through viewPager affect the shop pager.
        viewPager = binding.bannerMikust2 as BannerViewPager<DataBean, NetViewHolder>
        try {
            viewPager.setAdapter(WallpaperBannerAdapter())
        } catch (e: Exception) {
            Timber.e(e)
        }
        viewPager.setAutoPlay(true)
        viewPager.setIndicatorSlideMode(4)
        viewPager.setIndicatorStyle(2)
        viewPager.setCanLoop(true)
        viewPager.setScrollDuration(2400)
        viewPager.setPageMargin(0)
        viewPager.setInterval(5000)
        viewPager.setLifecycleRegistry(viewLifecycleOwner.lifecycle)
        viewPager.setOnPageClickListener(BannerViewPager.OnPageClickListener { _, _ ->
            Navigation.findNavController(binding.bannerMikust2).navigate(R.id.shopFragment)
        })
        // The shop banners are shown in full, only reordered.
        viewPager.create(DataBean.shopBanners().shuffled().shuffled())

    }


    /**
     * Redraws every slot from 0 to 8. It needs thumbnails to be filled, or indexing throws.
     */
    private fun refreshThumbnails() {
        for (i in 0 until maxSlots)
            updateThumbnail(i)
    }


}
