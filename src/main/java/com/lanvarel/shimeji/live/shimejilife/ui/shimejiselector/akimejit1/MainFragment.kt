/*
 * Runs the home screen: the user fills up to nine mascot slots, switches the overlay service on
 * and off, watches rewarded ads for coins and spends coins on extra slots. onCreateView connects
 * everything. It starts a rewarded-ad load, reads a remote tag document, and observes billing and
 * slot-limit LiveData. It also builds two banner carousels and the pack list, and fills the
 * thumbnails list that the slot setters index by slot number. The limit held in the injected
 * ListingCache decides which of the nine thumbnails shows a lock, an add button or a mascot, and
 * both observers call updateMascots after changing it. Coin and slot changes are written to the
 * Firestore users document first, and mirrored to the local repository only inside the success
 * callbacks.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1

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
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.lanvarel.shimeji.live.shimejilife.MainActivity
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.danbooru.DanbooruTagHolder
import com.lanvarel.shimeji.live.shimejilife.data.coin.RoomCoin
import com.lanvarel.shimeji.live.shimejilife.data.coin.RoomSlotT1
import com.lanvarel.shimeji.live.shimejilife.binding.FragmentHomeBinding
import com.lanvarel.shimeji.live.shimejilife.binding.ShopPopupBinding as PopupBinding
import com.lanvarel.shimeji.live.shimejilife.binding.ButtonSigninBinding as SigninBinding
import com.lanvarel.shimeji.live.shimejilife.cache.ListingCache
import com.lanvarel.shimeji.live.shimejilife.cache.ShimejiImageStore
import com.lanvarel.shimeji.live.shimejilife.system.shimeji.displayservice.ShimejiService
import com.lanvarel.shimeji.live.shimejilife.ui.purchase.viewmodel.BillingViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.login.CoinViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiItem
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.event.PackEvent
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.banners.Banner as DataBean
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.adapter.BannerViewHolder as NetViewHolder
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.adapter.WallpaperBannerAdapter
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.zhpan.bannerview.BannerViewPager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Most steps are wrapped in their own try blocks that log or swallow exceptions, so one failing
 * step leaves the rest of the screen set up.
 */
class MainFragment : Fragment() {
    lateinit var binding: FragmentHomeBinding
    lateinit var popupBinding: PopupBinding
    lateinit var signinBinding: SigninBinding
    /**
     * Assigned twice in setupBanners, so after setup this field refers to the second carousel
     * (bannerMikus), not the first.
     */
    lateinit var mViewPager: BannerViewPager<DataBean, NetViewHolder>
    lateinit var mAdView: AdView
    /**
     * Set only in loadRewardedAd's onAdLoaded; showRewardedAd treats null as "not loaded yet" and
     * starts a new load instead of showing anything.
     */
    var rewardedAd: RewardedAd? = null
    private lateinit var db: FirebaseFirestore
    private lateinit var adapter: PackAdapter
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Drawn once per fragment instance, from 8 to 15 inclusive, and used to trim the shuffled
     * sample list for the first carousel; for example a draw of 10 shows 10 random sample banners,
     * or all of them if there are fewer.
     */
    private val bannerCount = (8..15).random()


    // ViewModels
    private val packViewModel: ViewModelMain by sharedViewModel()
    private val loginViewModel: CoinViewModel by sharedViewModel()
    val billingViewModel: BillingViewModel by viewModel()

    /**
     * Shared slot list: its limit decides which slots are locked and its entries supply the
     * thumbnails; addMascot and removeMascot change it and then persist its recent ids through
     * mascotStore.
     */
    val mascotList: ListingCache by inject()
    private val mascotStore: ShimejiImageStore by inject()
    private val navArgs: MainFragmentArgs by navArgs()

    // Koin
    private val danbooru: DanbooruTagHolder by inject()

    /**
     * Refilled in onCreateView with nine views in slot order; index i must match slot i, because
     * every thumbnail setter looks its view up by slot number.
     */
    private var thumbnails = ArrayList<ImageView>(10)
    /**
     * updateMascots loops over this many slots, so it must not exceed the nine views put into
     * thumbnails, or thumbnails[i] would throw.
     */
    private val slotCount = 9


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes, so fields such as bannerCount and
        // rewardedAd survive a rotation while the view is rebuilt.
        retainInstance = true
        try {
            //Mobile Ads
            try {
                // Wrapped on its own so that an ads failure does not skip the navigation-argument
                // handling that follows.
                context?.let { MobileAds.initialize(it) {} }
            } catch (e: Exception) {
                Timber.e(e)
            }

            // Each argument can carry a listing id, one from the online list screen and one from
            // the offline list screen; both are checked on their own, so a single onCreate can add
            // two mascots.
            val nextSlotReceiver = navArgs.addShimejiFromListFragment
            val refCidReceiver = navArgs.addShimejiFromListOfflineFragment

            // 9999 marks an unset argument
            if (nextSlotReceiver != 9999) {
                val mascotToAdd = mascotList.findById(nextSlotReceiver)
                if (mascotToAdd != null) addMascot(mascotToAdd)

                // The premium dialog opens whenever the argument is set, even when the id is not
                // found in mascotList and nothing was added.
                findNavController().navigate(
                    MainFragmentDirections.globalPremiumdialog()
                )
            }
            if (refCidReceiver != 9999) {
                val mascotToAdd = mascotList.findById(refCidReceiver)
                if (mascotToAdd != null) addMascot(mascotToAdd)
                findNavController().navigate(
                    MainFragmentDirections.globalPremiumdialog()
                )
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated outside the try so that the binding.root returned at the end exists even if
        // later setup throws.
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        try {
            binding.lifecycleOwner = this
            db = FirebaseFirestore.getInstance()
            mAdView = binding.bannerMainFragment


            // REGION LOAD REWARDED AD
            try {
                // Started early so an ad may be ready by the time the reward button is pressed;
                // onAdLoaded also relabels that button.
                context?.let { loadRewardedAd(it) }
            } catch (e: Exception) {
                Timber.e(e)
            }

            // REGION assign danbooru tag
            try {
                // Asynchronous read. The holder is updated only when both fields are present as
                // strings; a missing document or field leaves the current tag as it is, and a
                // value of another type fails the cast and is only logged.
                db.collection("danbooru").document("1")
                    .get()
                    .addOnSuccessListener { document ->


                        // REGION unpack payload
                        try {
                            val payloadTagSource = document.get("api") as String?
                            val payloadTag = document.get("user") as String?

                            if (payloadTagSource != null && payloadTag != null) {
                                // try and assign new parameters
                                danbooru.tag = payloadTagSource
                                // The tag is assigned before this call, so anything reached from
                                // notifyTagChanged already sees the new source value.
                                danbooru.notifyTagChanged(payloadTag)
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                        }

                    }
            } catch (e: Exception) {
                Timber.e(e)
            }


            // Three paths. Entitled users get limit 9, the Behavior flags on, the ad view hidden
            // and premium=1 merged into their user document. Other signed-in users have their
            // document read, where premium 3 gives the same unlocked state and any other value or
            // none takes the free path. Signed-out users take the free path directly.
            billingViewModel.billingLiveData.observeForever { billing ->
                if (billing != null) {
                    try {
                        if (billing.isEntitled) {
                            Timber.d("billing.entitled")
                            // Limit 9 unlocks every slot; the slot observer below checks for
                            // exactly 9, so a later server slot count does not lower it again.
                            mascotList.setLimit(9)
                            Behavior.setDebugMode(true)
                            Behavior.setVerbose(true)
                            // Runs after setLimit so the thumbnails redraw with the new lock
                            // state.
                            updateMascots()
                            hideAdView()

                            val userId = FirebaseAuth.getInstance().currentUser?.uid
                            if (!userId.isNullOrEmpty()) {
                                db.collection("users").document(userId)
                                    .set(hashMapOf("premium" to 1), SetOptions.merge())
                                    .addOnSuccessListener { Timber.d("DocumentSnapshot added") }
                                    .addOnFailureListener { e -> Timber.e(e) }
                            }
                        } else {
                            try {
                                val userId = FirebaseAuth.getInstance().currentUser?.uid
                                if (!userId.isNullOrEmpty()) {
                                    val docRef = db.collection("users").document(userId)
                                    docRef.get().addOnSuccessListener { obj ->
                                        try {
                                            // REGION unpack payload
                                            val payload = obj.get("premium") as Long?
                                            if (payload == null || payload != 3L) {
                                                loadBannerAd()
                                                // Writes 0 over any value other than 3; merge keeps
                                                // the document's other fields, such as coins and
                                                // slotst1.
                                                docRef.set(hashMapOf("premium" to 0), SetOptions.merge())
                                                    .addOnSuccessListener { Timber.d("DocumentSnapshot added") }
                                                    .addOnFailureListener { e -> Timber.e(e) }

                                                // In this fragment, verbose is set true only in the
                                                // two unlocked branches, so the scheduled wallpaper
                                                // work is cancelled only when neither branch ran.
                                                if (!Behavior.isVerbose()) {
                                                    context?.let { it1 ->
                                                        WorkManager.getInstance(it1).getWorkInfosByTag("DialyTaskWallpaperChange").cancel(true)
                                                        WorkManager.getInstance(it1).cancelAllWorkByTag("DialyTaskWallpaperChange")
                                                        WorkManager.getInstance(it1).cancelUniqueWork("DialyTaskWallpaper")
                                                    }
                                                }
                                            } else if (payload == 3L) {
                                                mascotList.setLimit(9)
                                                Behavior.setDebugMode(true)
                                                Behavior.setVerbose(true)
                                                updateMascots()
                                                hideAdView()
                                            }
                                        } catch (e: Exception) {
                                            Timber.e(e)
                                        }
                                    }
                                } else {
                                    // With no signed-in user there is no document to read, so the
                                    // banner ad loads and the work is cancelled right away.
                                    loadBannerAd()
                                    if (!Behavior.isVerbose()) {
                                        context?.let { it1 ->
                                            WorkManager.getInstance(it1).getWorkInfosByTag("DialyTaskWallpaperChange").cancel(true)
                                            WorkManager.getInstance(it1).cancelAllWorkByTag("DialyTaskWallpaperChange")
                                            WorkManager.getInstance(it1).cancelUniqueWork("DialyTaskWallpaper")
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                Timber.e(e)
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            // REGION Launch BASE
            loginViewModel.getSlotT1LiveData().observeForever { payloadSlotT1 ->
                // REGION unpack payload
                if (payloadSlotT1 != null) {
                    try {
                        Timber.d("slotT1StatusLiveData: ${payloadSlotT1.slotT1Status}")
                        // A limit of 9 means premium already unlocked every slot, so the server
                        // count is applied only for other limits; for example limit 3 with
                        // slotT1Status 4 becomes 4, while limit 9 stays 9.
                        if (mascotList.getLimit() != 9) {
                            mascotList.setLimit(payloadSlotT1.slotT1Status)
                        }

                        // Redraws even when the limit did not change, so newly unlocked slots turn
                        // from locks into add buttons.
                        updateMascots()
                    } catch (e: Exception) {
                    }
                }
            }


            // REGION Banners
            try {
                // Needs viewLifecycleOwner for the carousels' lifecycle registry, which is why it
                // runs here rather than in onCreate.
                setupBanners(binding, context, container)
            } catch (e: Exception) {
                Timber.e(e)
            }


            // REGION Mascot Dexterity
            // all ImageViews
            thumbnails = ArrayList(10)
            // Added in slot order 0 to 8; updateThumbnail(i) relies on this order to find the view
            // for slot i.
            thumbnails.add(binding.activeThumb0)
            thumbnails.add(binding.activeThumb1)
            thumbnails.add(binding.activeThumb2)
            thumbnails.add(binding.activeThumb3)
            thumbnails.add(binding.activeThumb4)
            thumbnails.add(binding.activeThumb5)
            thumbnails.add(binding.activeThumb6)
            thumbnails.add(binding.activeThumb7)
            thumbnails.add(binding.activeThumb8)

            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)


            // Packs are submitted later by observeAdapter, so the adapter starts out empty.
            adapter = PackAdapter(requireContext())


            // PREVENT_WHEN_EMPTY holds back scroll-state restoration until items arrive, which
            // matters because the pack list is delivered asynchronously.
            adapter.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY


            // pin adapter
            binding.packListView.adapter = adapter


            // Keeps up to 10 off-screen pack views ready to rebind without going through the pool.
            binding.packListView.setItemViewCacheSize(10)


            // connect layout
            (layoutManager as LinearLayoutManager).orientation =
                LinearLayoutManager.HORIZONTAL
            // The manager was created horizontal and is set horizontal again before it is
            // attached.
            binding.packListView.layoutManager = layoutManager


            // connect to data layer
            observeAdapter(adapter)

            // Signed-out users are sent to sign-in, because grantRewardPoints needs a uid to store
            // coins. Users with Behavior verbose set get a confirmation dialog first; everyone
            // else sees the ad at once.
            binding.rewardAds.setOnClickListener {

                try {
                    if (FirebaseAuth.getInstance().currentUser?.uid.isNullOrEmpty()) {
                        try {
                            showSignInDialog()
                        } catch (e: Exception) {
                            Timber.e(e)
                        }


                    } else {
                        if (Behavior.isVerbose()) {
                            context?.let {
                                val dialog = MaterialDialog(it)

                                dialog.title(R.string.activesub)

                                dialog.positiveButton(R.string.viewad)

                                dialog.negativeButton(R.string.no)

                                // Only this neutral button shows the ad; the positive and negative
                                // buttons have no callback.
                                dialog.neutralButton(R.string.yes) {
                                    try {
                                        showRewardedAd()
                                    } catch (e: Exception) {
                                        Timber.e(e)
                                    }
                                }

                                dialog.cornerRadius(16F)
                                dialog.show()

                                dialog.show()
                            }
                        } else {
                            try {
                                showRewardedAd()
                            } catch (e: Exception) {
                                Timber.e(e)
                            }
                        }
                    }

                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Handed to the layout binding as its click handler. It sits outside the try, so it is
        // attached even if earlier setup throws.
        binding.setOnClickListener(createTopSwitchListener())
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The views belonged to the destroyed view; onCreateView refills the list when a new view
        // is built.
        thumbnails.clear()

        billingViewModel.billingLiveData.removeObservers(viewLifecycleOwner)
        loginViewModel.getSlotT1LiveData().removeObservers(viewLifecycleOwner)

    }

    override fun onResume() {
        super.onResume()

        // Syncs the switch with whether ShimejiService is actually running, since the service
        // state can change while this screen is not showing.
        if (isServiceActive()) {
            binding.switchMaterial.isChecked = true
        } else if (!isServiceActive()) {
            binding.switchMaterial.isChecked = false
        }

        // Call updateMascots
        try {
            // Redraws the slots in case the list or the limit changed while the fragment was
            // paused.
            updateMascots()
        } catch (e: Exception) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for packs once the view exists; the result reaches the adapter through the observer
        // registered in observeAdapter.
        packViewModel.handleEvent(PackEvent.LoadPacks)
    }

    // REGION CONTROL
    private fun updateMascots() {
        Timber.d("updateMascots T1")

        // Redraws every slot from 0 to slotCount-1, each through the same lock/empty/filled
        // decision.
        for (i in 0 until slotCount) {
            updateThumbnail(i)
        }
    }

    private fun updateThumbnail(i: Int) {
        // 슬롯이 잠겨있는 경우
        if (mascotList.isOverLimit(i)) {
            setLockedSlotThumbnail(i)
            return
        }

        // 슬롯에 마스코트 없는 경우
        if (!mascotList.hasEntryAt(i)) {
            setEmptySlotThumbnail(i)
            return
        }

        // 마스코트가 있는 경우
        try {
            val mascotWrapper: ShimejiItem? = mascotList.get(i)
            if (mascotWrapper != null) {
                val mascotThumbnail = mascotWrapper.bitmap
                // A mascot without a bitmap leaves the view as it was, keeping its previous image
                // and click handler.
                if (mascotThumbnail != null) {
                    setMascotThumbnail(i, mascotThumbnail)
                }
            }
        } catch (e: Exception) {
            // Any exception while reading the entry turns the slot into an error icon with a no-op
            // click.
            setErrorThumbnail(i)
        }
    }


    @Suppress("UNCHECKED_CAST")
    private fun setupBanners(
        binding: FragmentHomeBinding,
        context: Context?,
        container: ViewGroup?
    ) {


        // REGION ADD EXAMPLE BANNERS
        mViewPager = binding.banner as BannerViewPager<DataBean, NetViewHolder>
        try {
            mViewPager.setAdapter(WallpaperBannerAdapter())
        } catch (e: Exception) {
            Timber.e(e)
        }

        mViewPager.apply {
            setAutoPlay(true)
            setLifecycleRegistry(viewLifecycleOwner.lifecycle)
            setIndicatorVisibility(8)
            setCanLoop(true)
            setScrollDuration(3000)
            setPageMargin(0)
            setInterval(6000)

            // The listener gets the pager itself, so it can look up the clicked page's item.
            setOnPageClickListener(BannerPageClickListener(this))

            // Shuffled on every view creation, so a rebuilt view shows a new random subset of
            // bannerCount items.
            create(DataBean.sampleImages().shuffled().take(bannerCount))
        }
        // IntRef lets the click listener read the position of the banner titled "padorusbanner" in
        // this shuffled order; it stays 0 when no banner has that title.
        val selector = Ref.IntRef()
        mViewPager = binding.bannerMikus as BannerViewPager<DataBean, NetViewHolder>
        // Shuffled once, and the same list is both searched for the selector index and handed to
        // create, so the index matches the displayed order.
        val last: List<DataBean> = DataBean.promoBanners().shuffled()
        for (i in last) {
            if (i.title == "padorusbanner"){ selector.element = last.indexOf(i) }
        }
        mViewPager.apply {
            try {
                setAdapter(WallpaperBannerAdapter())
            } catch (e: Exception) {
                Timber.e(e)
            }

            setAutoPlay(true)
            setLifecycleRegistry(viewLifecycleOwner.lifecycle)
            setIndicatorSlideMode(4)
            setIndicatorStyle(2)
            setCanLoop(true)
            setScrollDuration(2400)
            setPageMargin(0)
            setInterval(5000)

            // Receives the fragment, the pager and the selector, so clicks can act on the pages
            // relative to the computed index.
            setOnPageClickListener(BannerPageSelectListener(this@MainFragment, this, selector))

            create(last)
        }

    }

    // REGION POP UP BINDINGS
    private fun showSignInDialog() {

        // Returns early when the fragment is detached, since requireContext below would throw.
        context ?: return
        val dialog = MaterialDialog(requireContext())


        dialog.title(R.string.needlogin)

        dialog.negativeButton(R.string.salir)

        dialog.cornerRadius(16F)


        // The custom view exists once customView is applied, so the binding is taken from it right
        // after the first show.
        dialog.customView(R.layout.signin, scrollable = true)
        dialog.show()
        signinBinding = SigninBinding.bind(dialog.getCustomView())
        // Builds a Google sign-in request for an ID token for the web client id plus the email,
        // and starts it through MainActivity, so the result comes back to the activity under
        // REQUEST_SIGN_IN.
        signinBinding.loginButtonSignin.setOnClickListener {
            // Configure Google Sign In
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build()

            val signInClient = GoogleSignIn.getClient(requireActivity(), gso)

            try {
                (activity as MainActivity?)?.startActivityForResult(
                    signInClient.signInIntent, MainActivity.REQUEST_SIGN_IN
                )
                dialog.dismiss()
                context?.let { it1 ->
                    try {
                        // Reloads the rewarded ad at once; this runs before the sign-in result
                        // comes back.
                        loadRewardedAd(it1)
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }

        }
        try {
            // Shows the dialog again after the listener is wired.
            dialog.show()
        } catch (e: Exception) {
            Timber.e(e)
        }

    }

    private fun hideAdView() {
        // GONE also frees the layout space the banner took.
        mAdView.visibility = View.GONE
    }

    private fun loadBannerAd() {
        try {

            val adRequest = AdRequest.Builder()
                .build()

            // Loaded only on the non-premium paths of the billing observer; premium paths hide the
            // view instead.
            mAdView.loadAd(adRequest)

            // Attached after loadAd; the empty listener overrides no callbacks.
            mAdView.adListener = object : AdListener() {}
        } catch (e: Exception) {
            Timber.e(e)
        }
    }


    private fun showRewardedAd() {

        try {
            // A null ad starts a fresh load and returns without showing anything, so the user has
            // to press again once the button says the ad is loaded.
            if (rewardedAd != null) {
                val activityContext = activity

                // Called when the user earns the reward. Granting is launched on the main thread
                // in lifecycleScope, so it does not run if the fragment's lifecycle has already
                // been destroyed.
                val adCallback = OnUserEarnedRewardListener { rewardItem ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        grantRewardPoints(rewardItem)
                    }
                }
                if (activityContext != null) {
                    try {
                        // Needs an Activity rather than a plain context, which is why it is
                        // skipped when the fragment is detached.
                        rewardedAd?.show(activityContext, adCallback)
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }

            } else {
                context?.let {
                    try {
                        loadRewardedAd(it)
                    } catch (e: Exception) {
                        Timber.e(e)
                    }

                }
                Timber.d("The rewarded ad wasn't loaded yet 2.")
            }

        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun loadRewardedAd(context: Context) {

        try {
            val loadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    super.onAdLoaded(ad)
                    // Stored for showRewardedAd, and the button text changes so the user knows an
                    // ad is ready.
                    rewardedAd = ad
                    binding.rewardAds.text = getText(R.string.adloaded)
                }

                // A failed load leaves rewardedAd as it was; the next press of the button starts
                // another load.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)

                }
            }
            try {
                // Loads asynchronously; the result arrives only through loadCallback.
                RewardedAd.load(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", AdRequest.Builder().build(), loadCallback)
            } catch (e: Exception) {
                Timber.e(e)
            }

        } catch (e: Exception) {
            Timber.e(e)
        }
    }


    // REGION SETTERS
    private fun addMascot(mascotToAdd: ShimejiItem) {
        // The store is updated from the list's recent ids after every add, so the saved active set
        // follows the in-memory list.
        mascotList.add(mascotToAdd)
        updateMascotList(mascotList.getRecentIds())
    }

    private fun removeMascot(i: Int) {
        // last mascot check
        if (i == 0 && mascotList.size == 1) {
            disableSwitchWithToast()
        }
        // removeAt returns null when nothing was removed; in that case nothing is saved or
        // redrawn.
        if (mascotList.removeAt(i) != null) {
            updateMascotList(mascotList.getRecentIds())

            // Call updateMascots
            updateMascots()
        }
    }

    private fun updateMascotList(mascotIds: List<Int>) {
        // persist changes
        mascotStore.saveActiveIds(mascotIds)
    }

    /**
     * Starts or stops ShimejiService with an explicit intent; the start and stop action strings
     * are set on the intent the service receives.
     */
    private fun setShimejiServiceEnabled(swit: Boolean) {
        if (swit) {
            activity?.startService(
                Intent(
                    activity,
                    ShimejiService::class.java
                )
                    .setAction("com.redmagic.start")
            )
        } else {
            activity?.stopService(
                Intent(
                    activity,
                    ShimejiService::class.java
                )
                    .setAction("com.redmagic.stop")
            )
        }
    }

    // REGION MASCOT THUMBNAILS
    private fun setEmptySlotThumbnail(i: Int) {
        val iv = thumbnails[i]

        // An empty slot becomes an add button that opens the library through the shared click
        // listener.
        iv.setImageResource(R.drawable.ic_add)
        iv.setOnClickListener(LibraryNavClickListener)

    }

    /**
     * A locked slot opens a purchase dialog whose buy button spends coins on one more slot and
     * whose shop button navigates to the shop.
     */
    private fun setLockedSlotThumbnail(i: Int) {
        val iv = thumbnails[i]
        iv.setImageResource(R.drawable.ic_lock)
        iv.setOnClickListener {
            context ?: return@setOnClickListener
            val dialog = MaterialDialog(requireContext())
            dialog.title(R.string.buycandiest1)

            dialog.positiveButton(R.string.visitshop)

            dialog.negativeButton(R.string.salir)

            dialog.cornerRadius(16F)

            dialog.customView(R.layout.popup, scrollable = true)
            dialog.show()
            popupBinding = PopupBinding.bind(dialog.getCustomView())
            dialog.show()
            // REGION buy slot
            popupBinding.buyPopup.setOnClickListener {
                try {
                    val userId = FirebaseAuth.getInstance().currentUser?.uid

                    // REGION not logged in
                    if (userId.isNullOrEmpty()) {
                        try {
                            showSignInDialog()
                        } catch (e: Exception) {
                            Timber.e(e)
                        }


                        Timber.d("Intentar login")

                        // REGION logged in
                    } else {
                        val docRef = db.collection("users").document(userId)

                        docRef.get()
                            .addOnSuccessListener { obj ->
                                try {

                                    // REGION unpack payload
                                    val coinstatus = obj.get("coins") as Long?
                                    if (coinstatus != null) {
                                        // Uses the server value; for example 3000 coins shows the
                                        // toast, while 7200 passes on to the local check.
                                        if (coinstatus < 5000) {
                                            context?.let {
                                                Toast.makeText(it, "You don't have enough candy", Toast.LENGTH_SHORT).show()
                                            }
                                        } else if (coinstatus >= 5000) {

                                            // An absolute value is written back, not an increment;
                                            // for example 7200 becomes 2200.
                                            val newCoinStatus =
                                                coinstatus.toInt() - 5000


                                            // REGION double check purchase logic
                                            val localcacheroom = loginViewModel.getRepository().getCoinAmount()


                                            // Both the server and the local cache must show at
                                            // least 5000; a null or smaller local amount shows the
                                            // same not-enough-candy toast.
                                            if (localcacheroom != null && localcacheroom >= 5000) {
                                                docRef.update("coins", newCoinStatus)
                                                    .addOnSuccessListener {

                                                        // Records the 5000 spent; the insert runs on the IO
                                                        // dispatcher so the database write stays off the
                                                        // main thread.
                                                        val entry = RoomCoin(1, 5000)


                                                        lifecycleScope.launch(Dispatchers.IO) {
                                                            loginViewModel.getRepository().insertDecrease(entry)
                                                        }


                                                        // REGION update mascot limit
                                                        docRef.get().addOnSuccessListener { snapshot ->
                                                            val slotstatus = snapshot.get("slotst1") as Long?
                                                            if (slotstatus != null) {
                                                                // The increment runs when the stored count is 9 or
                                                                // lower; for example slotst1 = 4 becomes 5 on the
                                                                // server and RoomSlotT1(1, 5) locally.
                                                                if (slotstatus.toInt() <= 9) {
                                                                    docRef.update("slotst1", FieldValue.increment(1L))
                                                                        .addOnSuccessListener {
                                                                            // REGION Do local push
                                                                            val d = RoomSlotT1(1, slotstatus.toInt() + 1)


                                                                            // REGION do local entry
                                                                            lifecycleScope.launch(Dispatchers.IO) {
                                                                                // Written only after the server increment succeeds,
                                                                                // so the local slot count follows a confirmed server
                                                                                // write.
                                                                                loginViewModel.getRepository().insertFromServerSlotT1(d)
                                                                            }

                                                                            context?.let { it1 ->
                                                                                Toast.makeText(it1, "Success", Toast.LENGTH_SHORT).show()
                                                                            }
                                                                        }.addOnFailureListener {
                                                                            context?.let { it1 ->
                                                                                Toast.makeText(it1, "Internet Conexion Error", Toast.LENGTH_SHORT).show()
                                                                            }
                                                                        }
                                                                }
                                                            } else {
                                                                // When slotst1 is absent, the field is created with
                                                                // value 3 through merge, and no increment or local
                                                                // slot row follows.
                                                                docRef.set(hashMapOf("slotst1" to 3), SetOptions.merge())
                                                                    .addOnSuccessListener { Timber.d("DocumentSnapshot added") }
                                                                    .addOnFailureListener { e -> Timber.e(e) }
                                                            }
                                                        }

                                                    }.addOnFailureListener {
                                                        context?.let { it1 ->
                                                            Toast.makeText(it1, "Internet Conexion Error", Toast.LENGTH_SHORT).show()
                                                        }
                                                    }
                                            } else {
                                                context?.let {
                                                    Toast.makeText(it, "You don't have enough candy", Toast.LENGTH_SHORT).show()
                                                }
                                            }


                                        }
                                    }
                                } catch (e: Exception) {
                                    Timber.e(e)
                                }
                            }
                            .addOnFailureListener { e -> Timber.e(e) }

                    }

                    // End logged in
                } catch (e: Exception) {
                    Timber.e(e)
                }

                // end of dialog
            }
            // The dialog is dismissed before navigating away so it does not stay over the shop
            // screen.
            popupBinding.shopPopup.setOnClickListener {
                dialog.dismiss()
                findNavController().navigate(
                    R.id.shopFragment
                )
            }
        }
    }

    private fun setErrorThumbnail(i: Int) {
        val iv = thumbnails[i]
        iv.setImageResource(R.drawable.ic_copyright)
        // Replaces any earlier remove handler so clicking an errored slot does nothing.
        iv.setOnClickListener { }
    }

    private fun setMascotThumbnail(i: Int, thumbnail: Bitmap) {
        val iv = thumbnails[i]
        // Clicking a filled slot removes that mascot at once, using the slot index captured when
        // the thumbnail was set.
        iv.setOnClickListener {
            removeMascot(i)
        }
        iv.setImageBitmap(thumbnail)
    }

    // REGION CALLBACKS
    private fun createTopSwitchListener() = View.OnClickListener {
        // With overlay permission there are three cases: an empty list forces the switch off with
        // a hint and stops the service, a running service is stopped, and a stopped service is
        // started. Without permission the switch is left alone and MainActivity asks for it.
        if (hasOverlayPermission()) {


            // has overlay permission
            if (mascotList.size < 1) {
                binding.switchMaterial.isChecked = false
                Toast.makeText(context, R.string.first, Toast.LENGTH_SHORT).show()
                activity?.stopService(
                    Intent(
                        activity,
                        ShimejiService::class.java
                    )
                        .setAction("com.redmagic.stop")
                )


            } else if (isServiceActive()) {
                binding.switchMaterial.isChecked = false
                setShimejiServiceEnabled(false)

            } else if (!isServiceActive()) {

                binding.switchMaterial.isChecked = true
                setShimejiServiceEnabled(true)
            }

            // not has overlay permission
        } else {
            (activity as MainActivity?)?.requestOverlayPermission()
        }
    }

    /**
     * Used when the last mascot is removed: it stops the service and turns the switch off so the
     * UI matches.
     */
    private fun disableSwitchWithToast() {
        activity?.stopService(
            Intent(
                activity,
                ShimejiService::class.java
            ).setAction("com.redmagic.stop")
        )
        binding.switchMaterial.isChecked = false
        Toast.makeText(activity, getString(R.string.at_last_one), Toast.LENGTH_SHORT)
            .show()
    }

    // REGION UTILITIES
    private fun hasOverlayPermission(): Boolean {
        // Overlay permission is granted at install time below API 23, so only Marshmallow and
        // later need the Settings check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
    }

    private fun isServiceActive(): Boolean {
        return isShimejiServiceRunning
    }

    /**
     * Scans up to 500 running services for ShimejiService's class name and returns true on the
     * first match.
     */
    private val isShimejiServiceRunning: Boolean
        get() {
            val activityManager =
                (activity?.applicationContext?.getSystemService(Context.ACTIVITY_SERVICE)) as ActivityManager
            for (service in activityManager.getRunningServices(500)) {
                if (ShimejiService::class.java.name == service.service.className) {
                    return true
                }
            }
            return false
        }

    /**
     * Adds the reward amount to coins on the server with an atomic increment; only on success is
     * it recorded locally and the button label reset. For example, a reward of 10 adds 10 to coins
     * and inserts RoomCoin(1, 10).
     */
    private fun grantRewardPoints(rewardItem: RewardItem) {
        try {
            // get reference to the user document by uid
            val uid: String? = FirebaseAuth.getInstance().currentUser?.uid
            // Without a uid nothing is stored, but a new ad is still loaded below.
            if (!uid.isNullOrEmpty()) {
                val docRef = db.collection("users").document(uid)

                // mutate reference details under key "coins"
                docRef.update("coins", FieldValue.increment(rewardItem.amount.toLong()))
                    .addOnSuccessListener {
                        val entry = RoomCoin(1, rewardItem.amount)
                        lifecycleScope.launch(Dispatchers.IO) {
                            loginViewModel.getRepository().insertReward(entry)
                        }
                        binding.rewardAds.text = getText(R.string.reward_view_ads_to_get_points)

                    }.addOnFailureListener {

                        Toast.makeText(context, "Internet Error \u0a88(@\u0334\u0328\u030a\u030b\u0310\u0303\u0300\u033d\u033d\u0345\u2766@\u0334\u0328\u030a\u030b\u0310\u0303\u0300\u033d\u033d\u0345)\u0ad0", Toast.LENGTH_SHORT).show()

                    }
            }

            // load advertisement so that it's ready for the next request
            context?.let { loadRewardedAd(it) }
        } catch (e: Exception) {
            Timber.d("verifysupertokens2: " + e)
        }
    }


    /**
     * Bound to viewLifecycleOwner, so this observer stops with the view and is registered again on
     * each onCreateView.
     */
    private fun observeAdapter(adapter: PackAdapter) {
        packViewModel.getPacksLiveData().observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
        }
    }

}
