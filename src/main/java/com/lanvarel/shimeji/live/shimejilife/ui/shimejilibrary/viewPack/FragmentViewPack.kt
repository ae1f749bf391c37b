package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.viewPack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.firestore.FirebaseFirestore
import androidx.appcompat.app.AppCompatActivity
import com.lanvarel.shimeji.live.shimejilife.MainActivity
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.binding.ButtonSigninBinding as SigninBinding
import com.lanvarel.shimeji.live.shimejilife.binding.ViewPackBinding as FragmentViewPackBinding
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.cache.ListingCache
import com.lanvarel.shimeji.live.shimejilife.ui.library.LibraryViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiDetailViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiEvent
import com.lanvarel.shimeji.live.shimejilife.ui.library.ShimejiItem
import com.lanvarel.shimeji.live.shimejilife.ui.login.CoinViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.data.PackData
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.banners.Banner as DataBean
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.adapter.BannerViewHolder as NetViewHolder
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.adapter.WallpaperBannerAdapter
import com.bumptech.glide.Glide
import com.zhpan.bannerview.BannerViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FragmentViewPack : Fragment() {
        private val settings: ListingCache by inject()
        /**
         * Stays null when the argument is absent, in which case no thumbnails are submitted and
         * the title observer ignores the null value.
         */
        private var pack: PackData.Packs? = null
        /**
         * Obtained with sharedViewModel, so the instance is scoped to the host activity and
         * outlives this fragment's view.
         */
        private val browseViewModel: LibraryViewModel by sharedViewModel()
        private val shimejiItem: ShimejiItem by inject()
        /**
         * Snapshot of the cached listings taken once in onCreate; if it is null, submitThumbs
         * submits nothing at all.
         */
        private var downloadEntries: List<ShimejiItem?>? = null

        private lateinit var thumbAdapter: AdapterThumb
        /**
         * Points to the same instance as thumbAdapter once onCreateView has run; every later call
         * in this class goes through this field.
         */
        private lateinit var adapter: AdapterThumb
        private var layoutManager: RecyclerView.LayoutManager? = null
        private lateinit var firestore: FirebaseFirestore
        private val thumbViewModel: ShimejiDetailViewModel by sharedViewModel()
        private val loginViewModel: CoinViewModel by sharedViewModel()
        private lateinit var bannerViewPager: BannerViewPager<DataBean, NetViewHolder>

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)

                // Read before argument parsing, so the snapshot exists even when the pack is
                // missing or unreadable.
                downloadEntries = settings.getListings()
                try {
                        // The cast throws if the argument holds another Serializable type; that
                        // lands in the catch below and navigates away.
                        val getpack = arguments?.getSerializable("pack") as PackData.Packs?
                        if (getpack==null) {
                                return
                        }
                        pack = getpack
                } catch (e: Exception) {
                        timber.log.Timber.e(e)
                        androidx.navigation.fragment.NavHostFragment.findNavController(this).navigate(R.id.mainFragment)
                }
        }

        override fun onCreateView(
                inflater: LayoutInflater, container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View {

                val binding = FragmentViewPackBinding.inflate(inflater, container, false)

                try {


                        // Setting the value before observing means the new observer receives this
                        // pack as its first callback once the view lifecycle is started. It also
                        // replaces whatever pack another screen left in the shared model,
                        // including with null.
                        browseViewModel.packsMutable.value = pack
                        browseViewModel.packsMutable.observe(viewLifecycleOwner, Observer { s: PackData.Packs? ->
                                s?.let {
                                        try {
                                                timber.log.Timber.d(s.title)
                                                (activity as AppCompatActivity).supportActionBar?.title = s.title

                                                binding.title.text = s.title
                                                // DiskCacheStrategy.ALL keeps both the original
                                                // download and the transformed image on disk, so
                                                // revisiting the pack reuses them.
                                                Glide.with(this).load(s.promobanner)
                                                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                                        .into(binding.promoBanner)

                                        } catch (e: Exception) {
                                                timber.log.Timber.e(e)
                                        }
                                }

                        })


                        layoutManager = LinearLayoutManager(context)
                        firestore = FirebaseFirestore.getInstance()
                        // The adapter receives this fragment as its last argument, together with
                        // the shared detail and coin view models and the Firestore instance.
                        thumbAdapter = AdapterThumb(
                                requireContext(),
                                thumbViewModel,
                                Behavior.isVerbose(),
                                loginViewModel,
                                firestore,
                                this
                        )
                        adapter = thumbAdapter

                        // PREVENT_WHEN_EMPTY makes RecyclerView hold back restoring saved scroll
                        // state until the adapter has items, so a list filled after recreation
                        // keeps its position.
                        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)

                        binding.thumbPerPackList.adapter = adapter

                        // Called before the layout manager is attached; the list is displayed once
                        // the layout manager is set below.
                        submitThumbs(adapter, pack?.shimejigif)

                        binding.thumbPerPackList.also { recyclerView: RecyclerView ->

                                recyclerView.setItemViewCacheSize(100)
                                // Tells RecyclerView that adapter content changes do not alter its
                                // own size, which lets it skip a relayout on item updates.
                                recyclerView.setHasFixedSize(true)
                                recyclerView.addItemDecoration(
                                        DividerItemDecoration(
                                                recyclerView.context,
                                                DividerItemDecoration.VERTICAL
                                        )
                                )
                                (layoutManager as LinearLayoutManager).setOrientation(LinearLayoutManager.VERTICAL)
                                recyclerView.setLayoutManager(layoutManager)
                        }
                        // Both observers are registered after the adapter exists, because each
                        // reads the adapter field.
                        observeDownloads()
                        observeThumbs()

                        // Sends Idle once the observers are in place, so any state it produces
                        // reaches them.
                        browseViewModel.onEvent(ShimejiEvent.Idle)

                        try {

                                // Wrapped separately so a banner failure is only logged and does
                                // not trigger the navigation in the outer catch.
                                setupBanners(binding)
                        } catch (e: Exception) {
                                timber.log.Timber.e(e)
                        }

                } catch (e: Exception) {
                        timber.log.Timber.e(e)
                        androidx.navigation.fragment.NavHostFragment.findNavController(this).navigate(R.id.mainFragment)
                }
                return binding.root
        }

        private fun observeDownloads() {

                // Each emission rebinds one row. The item's index is used directly as the adapter
                // position, and the item is passed as the change payload. For example, an item
                // with index 3 updates row 3 only.
                browseViewModel.thumb.observe(
                        viewLifecycleOwner,
                        { t ->
                                t?.let {

                                        timber.log.Timber.d(
                                                "id: " + t.index + " isDownloadInProgress: " + t.isLoading() + "  status: " + t.labelResId
                                        )
                                        adapter.notifyItemRangeChanged(t.index, 1, t)
                                }
                        })


                browseViewModel.loading.observe(
                        viewLifecycleOwner,
                        { t ->

                        })

        }


        private fun observeThumbs() {

                // Forwards every event raised by the list (the adapter's event LiveData) to the
                // shared view model for the lifetime of this view.
                adapter.event.observe(
                        viewLifecycleOwner,
                        {
                                browseViewModel.onEvent(it)
                        }
                )
        }


        private fun setupBanners(binding: FragmentViewPackBinding) {
                try {
                        // An unchecked cast of the binding's view to a BannerViewPager typed with
                        // the Banner data class and view holder.
                        bannerViewPager = binding.banner as BannerViewPager<DataBean, NetViewHolder>

                        try {
                                bannerViewPager.setAdapter(WallpaperBannerAdapter())

                        } catch (e: Exception) {
                                timber.log.Timber.e(e)
                        }
                        bannerViewPager.setAutoPlay(true)
                        bannerViewPager.setIndicatorSlideMode(4)
                        bannerViewPager.setIndicatorStyle(2)
                        bannerViewPager.setCanLoop(true)
                        // Scroll duration and interval are in milliseconds: each page slide
                        // animates for 1.9 s, and pages change every 5 s.
                        bannerViewPager.setScrollDuration(1900)
                        bannerViewPager.setPageMargin(0)
                        bannerViewPager.setInterval(5000)
                        // Binding to the view lifecycle lets the pager pause and resume autoplay
                        // along with the fragment's view.
                        bannerViewPager.setLifecycleRegistry(viewLifecycleOwner.lifecycle)
                        bannerViewPager.setOnPageClickListener(BannerViewPager.OnPageClickListener { _: View?, _: Int ->
                                Navigation.findNavController(
                                        bannerViewPager
                                ).navigate(R.id.shopFragment)
                        })

                        val banners = ArrayList<DataBean>()
                        banners.add(DataBean.shopBanners().first())
                        bannerViewPager.create(banners)

                        // Same for copyright banner
                        bannerViewPager = binding.bannerCopyright as BannerViewPager<DataBean, NetViewHolder>
                        try {
                                bannerViewPager.setAdapter(WallpaperBannerAdapter())
                        } catch (e: Exception) {
                                timber.log.Timber.e(e)
                        }
                        bannerViewPager.setAutoPlay(true)
                        bannerViewPager.setLifecycleRegistry(viewLifecycleOwner.lifecycle)
                        bannerViewPager.setOnPageClickListener(BannerViewPager.OnPageClickListener { _: View?, _: Int ->
                                val context = bannerViewPager.context
                                val materialDialog = MaterialDialog(context)
                                        .title(R.string.copyright)
                                        .negativeButton(R.string.salir)
                                        .cornerRadius(16f)
                                materialDialog.show()

                                materialDialog.show()
                        })
                        bannerViewPager.create(DataBean.copyrightBanner())

                } catch (e: Exception) {
                        timber.log.Timber.e(e)
                }
        }

        private fun submitThumbs(
                adapter: AdapterThumb,
                listadeinternet: ArrayList<PackData.PackGif>?
        ) {
                // A null or empty GIF list returns before submitList, so the adapter keeps
                // whatever it held before.
                if (listadeinternet.isNullOrEmpty()) return

                // Convert PackGif to ShimejiItem for display
                val thumbs = listadeinternet.map { gif ->
                        ShimejiItem().apply {
                                // A missing gifId becomes 1, so several such GIFs would share
                                // index 1 and would match the same download entry.
                                index = gif.gifId ?: 1
                                thumbUrl = gif.thumbUrl ?: ""
                                name = gif.name
                                // The field mapping is fixed here: statusText carries the GIF URL,
                                // url carries nick and creator carries category, each defaulting
                                // to an empty string.
                                statusText = gif.gifUrl ?: ""
                                url = gif.nick ?: ""
                                creator = gif.category ?: ""
                        }
                }
                // Each thumb is compared against every cached entry by index. With cached indexes
                // 2 and 5 and thumbs 1, 2 and 3, only thumb 2 gets download_finish. A null
                // snapshot returns from the whole method, so nothing is submitted.
                for (s in thumbs) {
                        val entries = downloadEntries
                        if (entries != null) {
                                for (d in entries) {
                                        if (s.index == d?.index) {
                                                s.labelResId = R.string.download_finish
                                        }
                                }
                        } else {
                                return
                        }
                }

                timber.log.Timber.d("submiting list")
                adapter.submitList(thumbs)

        }


        /**
         * Does nothing when the fragment is detached, because context is null then.
         */
        fun showLoginDialog() {
                context?.let { ctx ->
                        val dialog = MaterialDialog(ctx)
                                .title(R.string.needlogin)
                                .negativeButton(R.string.salir)
                                .cornerRadius(16f)
                        // Inflates the signin layout as the dialog body; the third argument makes
                        // it scrollable.
                        dialog.customView(R.layout.signin, null, true)

                        dialog.show()
                        // Binds after show so that the custom view returned by getCustomView is
                        // already attached to the dialog.
                        val signinBinding = SigninBinding.bind(dialog.getCustomView())
                        signinBinding.loginButtonSignin.setOnClickListener {
                                // Configure sign-in to request the user's ID, email address, and basic
                                // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
                                val gso =
                                        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                                .requestIdToken(getString(R.string.default_web_client_id))
                                                .requestEmail().build()

                                // Build a GoogleSignInClient with the options specified by gso.
                                val mGoogleSignInClient = GoogleSignIn.getClient(
                                        requireActivity(), gso
                                )


                                // Launched from the activity rather than the fragment, so the
                                // sign-in result arrives in the activity under
                                // MainActivity.REQUEST_SIGN_IN.
                                activity?.startActivityForResult(
                                        mGoogleSignInClient.signInIntent,
                                        MainActivity.REQUEST_SIGN_IN
                                )
                                // Closes the prompt right after launching sign-in, so it is not
                                // left behind the Google account picker.
                                dialog.dismiss()
                        }

                        dialog.show()
                }
        }


}
