/*
 * Builds the wallpaper home screen: it inflates the binding, shows or hides the banner ad and
 * loads two URLs from Firestore into the shared DanbooruPost. It also wires the search box, the
 * subscribe and bookmarks buttons, two fixed item lists and the banner carousel. Every path to the
 * image list first stores a query in repository.previewUrl and then navigates without arguments,
 * so the query travels through that injected object. Behavior.isVerbose() switches several things
 * at once: the ad is hidden, the search limits are looser and the subscribe button opens a thanks
 * dialog. onCreateView must run first, because it sets binding and adView.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.MultiAutoCompleteTextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.firestore.FirebaseFirestore
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.binding.DanbooruHomeBinding
import com.lanvarel.shimeji.live.shimejilife.danbooru.model.DanbooruPost
import com.lanvarel.shimeji.live.shimejilife.danbooru.tags.TagItem
import com.lanvarel.shimeji.live.shimejilife.danbooru.tags.WallpapersAlbumsDanbooru as WallpaperAlbumItem
import com.lanvarel.shimeji.live.shimejilife.danbooru.tags.WallpapersHomeDataDanbooru as WallpaperHomeData
import com.lanvarel.shimeji.live.shimejilife.danbooru.albums.ui.DanbooruAlbumAdapter
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.banners.Banner as DataBean
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.adapter.BannerViewHolder as NetViewHolder
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.adapter.WallpaperBannerAdapter
import com.lanvarel.shimeji.live.shimejilife.util.TagCatalog
import com.lanvarel.shimeji.live.shimejilife.util.Utils
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.viewpager.FragmentViewPageWallpaperDirections
import com.zhpan.bannerview.BannerViewPager
import com.skydoves.only.Only
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

class FragmentDanbooruHome : Fragment() {

    /**
     * Koin resolves both lazily on first use. The repository is mutable shared state that this
     * screen writes before each navigation to the image list.
     */
    private val tagHolder: DanbooruTagHolder by inject()
    private val repository: DanbooruPost by inject()
    /**
     * Set in onCreateView and read through requireBinding; it is null before that.
     */
    private var binding: DanbooruHomeBinding? = null
    /**
     * Assigned from the binding in onCreateView before hideAd or loadAd run; touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adView: AdView
    private lateinit var firestore: FirebaseFirestore
    /**
     * The same view as binding.bannerPager, cast to the typed pager so the generic banner calls
     * below compile.
     */
    lateinit var mViewPager: BannerViewPager<DataBean, NetViewHolder>


    private fun navigateToWallpapers() {
        findNavController().navigate(
            FragmentViewPageWallpaperDirections.actionToFragmentDanbooruImageList()
        )
    }

    private fun hideAd() {
        adView.visibility = View.GONE
    }

    /**
     * Order matters: pos is prepared first, then the adapter, options, page callback and click
     * listener are set. create(data) comes last so the pager is built with all of them.
     */
    private fun setupViewPager(
        binding: DanbooruHomeBinding,
        context: Context?,
        container: ViewGroup?,
    ) {
        // Configuración del BannerViewPager
        mViewPager = binding.bannerPager as BannerViewPager<DataBean, NetViewHolder>
        // un array para almacenar las posiciones de las imágenes
        val pos = arrayOfNulls<Int>(10)

        val data = DataBean.sampleImages()

        binding.bannerPager.setRoundCorner(16)
        // Dispatchers.Main posts this block rather than running it inline, so pos is still all
        // null when the page callback and click listener are attached below. The callback checks
        // for that, and clicks made before the block runs match no slot.
        lifecycleScope.launch(Dispatchers.Main) {
            // currentIndex is read once, so on a fresh pager at index 0 the title starts as
            // data[0].title; the check repeats on every pass but always sets the same text.
            val currentIndex = binding.bannerPager.currentItem
            for (banner in data) {
                if (currentIndex == 0) {
                    binding.bannerTitleText.text = data[currentIndex].title
                }
                when (banner.group) {
                    //set first position
                    0 -> {
                        // If several distinct banners share a group, later ones overwrite its
                        // slot: groups [0, 1, 1] leave pos[0] = 0 and pos[1] = 2.
                        pos[0] = data.indexOf(banner)
                    }
                    1 -> {
                        pos[1] = data.indexOf(banner)
                    }
                    2 -> {
                        pos[2] = data.indexOf(banner)
                    }
                    3 -> {
                        pos[3] = data.indexOf(banner)
                    }
                    4 -> {
                        pos[4] = data.indexOf(banner)
                    }
                    5 -> {
                        pos[5] = data.indexOf(banner)
                    }
                    6 -> {
                        pos[6] = data.indexOf(banner)
                    }
                    7 -> {
                        pos[7] = data.indexOf(banner)
                    }
                    8 -> {
                        pos[8] = data.indexOf(banner)
                    }
                    9 -> {
                        pos[9] = data.indexOf(banner)
                    }
                    else -> {
                        // A group outside 0 to 9 gets no slot and blanks the title.
                        binding.bannerTitleText.text = ""
                    }
                }
            }
        }
        // A failure to set the adapter is only logged, and the configuration below still runs.
        try {
            mViewPager.setAdapter(WallpaperBannerAdapter())
        } catch (e: Exception) {
            Timber.e(e)
        }

        // Autoplay with looping enabled. setLifecycleRegistry hands the view lifecycle to the
        // pager so it can follow it. 6400 and 2000 are passed as the page interval and the scroll
        // duration.
        mViewPager.setAutoPlay(true)
        mViewPager.setLifecycleRegistry(viewLifecycleOwner.lifecycle)
        mViewPager.setIndicatorSlideMode(4)
        mViewPager.setIndicatorStyle(2)
        mViewPager.setCanLoop(true)
        mViewPager.setScrollDuration(2000)
        mViewPager.setPageMargin(0)
        mViewPager.setInterval(6400)

        // The callback gets this same pos array, so it sees the slots once the coroutine above has
        // filled them.
        mViewPager.registerOnPageChangeCallback(
            BannerPageChangeCallback(
                this,
                binding,
                pos,
                Utils
            )
        )

        // Nothing happens unless tagHolder.tag is set. The clicked position is compared with each
        // slot in turn, and the first match stores that group's tag as the query, written with
        // underscores where the titles have spaces. Null slots and unmatched positions do nothing;
        // with pos[1] = 2, a click on page 2 queries Landscape.
        mViewPager.setOnPageClickListener { clickedView, position ->
             if (tagHolder.tag != null) {
                 when (position) {
                     pos[0] -> {
                         repository.previewUrl = "Cityscape"
                         navigateToWallpapers()
                     }
                     pos[1] -> {
                         repository.previewUrl = "Landscape"
                         navigateToWallpapers()
                     }
                     pos[2] -> {
                         repository.previewUrl = "Muted_Color"
                         navigateToWallpapers()
                     }
                     pos[3] -> {
                         repository.previewUrl = "Against_Wall"
                         navigateToWallpapers()
                     }
                     pos[4] -> {
                         repository.previewUrl = "School_Uniform"
                         navigateToWallpapers()
                     }
                     pos[5] -> {
                         repository.previewUrl = "East_Asian_Architecture"
                         navigateToWallpapers()
                     }
                     pos[6] -> {
                         repository.previewUrl = "Night"
                         navigateToWallpapers()
                     }
                     pos[7] -> {
                         repository.previewUrl = "Railroad_Tracks"
                         navigateToWallpapers()
                     }
                     pos[8] -> {
                         repository.previewUrl = "Food"
                         navigateToWallpapers()
                     }
                     pos[9] -> {
                         repository.previewUrl = "Fireworks"
                         navigateToWallpapers()
                     }
                 }
             }
        }
        // Hands the banner list to the pager after all the settings above are in place.
        mViewPager.create(data)
    }

    /**
     * Shown when a non-verbose search has too many terms; the positive button dismisses the dialog
     * and then navigates to the shop.
     */
    private fun showShopDialog() {
        val mMaterialDialog = MaterialDialog(requireContext())
        mMaterialDialog.title(R.string.banners)
        mMaterialDialog.negativeButton(R.string.salir)
        mMaterialDialog.positiveButton(R.string.visitshop2) {
            it.dismiss()
            findNavController().navigate(FragmentViewPageWallpaperDirections.actionToShopFragment())
        }
        mMaterialDialog.cornerRadius(16f)
        mMaterialDialog.show()
        mMaterialDialog.show()
    }

    /**
     * Requests an ad into adView; any exception is logged without stopping the rest of the view
     * setup.
     */
    private fun loadAd() {
        try {
            // Create an ad request.
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        } catch (e: Exception) {
            Timber.e(e)
        }

    }

    /**
     * Throws NullPointerException if called before onCreateView sets binding.
     */
    fun requireBinding(): DanbooruHomeBinding {
        return binding!!
    }

    /**
     * Runs the setup in this order: binding, ad, remote URL read, buttons, search, the two lists,
     * and last the banner. It then returns the root view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DanbooruHomeBinding.inflate(inflater, container, false)
        // Gives the layout's data binding a lifecycle owner so that bound observable values can
        // update.
        requireBinding().lifecycleOwner = this

        adView = requireBinding().adView
        // Verbose mode hides the ad view instead of requesting an ad.
        if (Behavior.isVerbose()) {
            hideAd()
        } else {
            loadAd()
        }


       // The Firestore read is asynchronous, so repository.fileUrl and sampleUrl change only when
       // the success listener runs later. They change only if both fields are non-null; otherwise
       // they keep their earlier values. A field that is not a String throws ClassCastException in
       // the cast, and the inner catch logs it. The outer catch only sees errors raised while
       // starting the request.
       firestore = FirebaseFirestore.getInstance()
       try {
           firestore.collection("danbooru")
               .document("1")
               .get()
               .addOnSuccessListener { document ->
                   try {
                       val getApiUrl = document.get("api") as String?
                       val getUserUrl = document.get("user") as String?
                       if (getApiUrl != null && getUserUrl != null) {
                           repository.fileUrl = getApiUrl
                           repository.sampleUrl = getUserUrl
                       }
                   } catch (e: Exception){
                       Timber.e(e)
                   }
               }
       } catch (e: Exception) {
           Timber.e(e)
       }

        // Opens bookmarks with the fixed argument "1"; navigation errors are logged.
        requireBinding().bookmarksButton.setOnClickListener {
            try {
                findNavController().navigate(
                    FragmentViewPageWallpaperDirections.actionToBookmarksBottom("1")
                )
            } catch (e: Exception) {
                Timber.e(e)
            }

        }

        val searchEditText = requireBinding().searchText
        // Configurar las sugerencias
        val adapterSearch = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, TagCatalog.suggestions())
        searchEditText.setAdapter(adapterSearch)
        searchEditText.threshold = 1 // Comenzar las sugerencias después de 1 carácter
        searchEditText.setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())
        // Runs on any editor action. It returns false so the system still performs its default
        // handling for that action.
        searchEditText.setOnEditorActionListener actionListener@{ _, _, _ ->
            // revisa si el texto está en blanco o vacío
            val isEditTextEmpty = requireBinding().searchText.text?.isBlank() ?: true
            val isEditTextNull = requireBinding().searchText.text.isNullOrEmpty()
            // se busca salvo que el texto solo contenga espacios
            if (!(isEditTextEmpty && !isEditTextNull)) {
                // After a chosen suggestion the text ends in ", ". Removing " " and then "," turns
                // "cat, dog, " into "cat, dog".
                val searchText = requireBinding().searchText.text
                    ?.removeSuffix(" ")
                    ?.removeSuffix(",")
                    .toString()
                // Commas and spaces are counted as term separators for the limits; "cat, dog" has
                // 1 comma and 1 space, a total of 2.
                val commas = searchText.count { it == ',' }
                val spaces = searchText.count { it == ' ' }
                val totalImp = commas + spaces
                if (Behavior.isVerbose()) {
                    if (totalImp <= 22 || commas <= 11 || spaces <= 11) {
                        // Commas are dropped and spaces kept, so "cat, dog" becomes the query "cat
                        // dog".
                        val searchTags = searchText.replace(",", "")
                        Timber.d("search: $searchTags")
                        repository.previewUrl = searchTags

                        try {
                            findNavController().navigate(
                                FragmentViewPageWallpaperDirections.actionToFragmentDanbooruImageList()
                            )
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    } else if (totalImp > 22 || totalImp > 11) {
                        Toast.makeText(context, getText(R.string.limitsearch), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Without verbose mode, at most 2 separators are allowed in total. "cat, dog"
                    // (total 2) searches, while "cat, dog, fox" (total 4) opens the shop dialog
                    // instead.
                    if (totalImp <= 2 && commas <= 2 && spaces <= 2) {
                        val searchTags = searchText.replace(",", "")
                        Timber.d("search: $searchTags")
                        repository.previewUrl = searchTags

                        try {
                            findNavController().navigate(
                                FragmentViewPageWallpaperDirections.actionToFragmentDanbooruImageList()
                            )
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    } else {
                        showShopDialog()
                    }
                }
            }
            false
        }

        // configuración del botón de suscripción
        if (Behavior.isVerbose()) {
            requireBinding().subscribeButton.setText(getText(R.string.thanks))
            requireBinding().subscribeButton.setOnClickListener {
                context?.let { ctx ->
                    val mMaterialDialog = MaterialDialog(ctx)
                    mMaterialDialog.message(R.string.thanksus)
                    mMaterialDialog.positiveButton(R.string.claps)
                    mMaterialDialog.cornerRadius(16f)
                    mMaterialDialog.show()
                    mMaterialDialog.show()
                }
            }
        } else {
            requireBinding().subscribeButton.setOnClickListener {
                try {
                    findNavController().navigate(
                        R.id.shopFragment
                    )
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }


        // configuración de set recyclerview adapter and fastadapter
        val itemAdapter = ItemAdapter<TagItem>()
        // A FastAdapter over a fixed list of twelve tags fills the wallpapers list. Each tag has
        // an id, a preview image URL and a title, and nothing here reloads or changes the list.
        val fastAdapter = FastAdapter.with(itemAdapter)
        val byAdapter = requireBinding().wallpapersList
        byAdapter.adapter = fastAdapter

        itemAdapter.add(
            listOf(

                TagItem(
                    WallpaperHomeData(
                        1,
                        "https://danbooru.donmai.us/data/sample/__original_drawn_by_takenoko_no_you__sample-1890363784113ab753dba96c5aa89a37.jpg",
                        "Mouth Mask"
                    )
                ),
                TagItem(
                    WallpaperHomeData(
                        2,
                        "https://danbooru.donmai.us/data/sample/__uehara_ayumu_and_takasaki_yuu_love_live_and_1_more_drawn_by_deadnooodles__sample-876759139020acc2a82ae6b2060db53d.jpg",
                        "Phone Screen"
                    )
                ),

                TagItem(
                    WallpaperHomeData(
                        3,
                        "https://danbooru.donmai.us/data/sample/__hibiki_kantai_collection_drawn_by_tsubasa_tsubasa__sample-75317e4dd8f2434bbed3ff3a225b87a3.jpg",
                        "Love Letter"
                    )
                ),
                TagItem(
                    WallpaperHomeData(
                        4,
                        "https://danbooru.donmai.us/data/__kitagawa_marin_sono_bisque_doll_wa_koi_wo_suru_drawn_by_tsukikage_oyama__992a83bf6fef8a51d71823589c2bd633.png",
                        "Ear Piercing"
                    )
                ),

                TagItem(
                    WallpaperHomeData(
                        5,
                        "https://danbooru.donmai.us/data/sample/__ooto_ai_wonder_egg_priority_drawn_by_pawowe__sample-e1e71faeabe6a6d0a8a4ff02b10c6759.jpg",
                        "Heterochromia"
                    )
                ),
                TagItem(
                    WallpaperHomeData(
                        6,
                        "https://danbooru.donmai.us/data/sample/__katarina_claes_keith_claes_and_geordo_stuart_otome_game_no_hametsu_flag_shika_nai_akuyaku_reijou_ni_tensei_shite_shimatta_drawn_by_mamibakuhatu__sample-824c73fde216b85ebef64c0512250ca6.jpg",
                        "Boy Sandwich"
                    )
                ),

                TagItem(
                    WallpaperHomeData(
                        7,
                        "https://danbooru.donmai.us/data/sample/__mikumo_guynemer_macross_and_1_more_drawn_by_sasanoneko__sample-87a9d67ae317baaa75abbd2fc0c34b4b.jpg",
                        "Red Eyes"
                    )
                ),
                TagItem(
                    WallpaperHomeData(
                        8,
                        "https://danbooru.donmai.us/data/sample/__emilia_and_puck_re_zero_kara_hajimeru_isekai_seikatsu_drawn_by_atsumi_jun__sample-3764fa52b659aaa235e963daa31fd202.jpg",
                        "White Hair"
                    )
                ),

                TagItem(
                    WallpaperHomeData(
                        9,
                        "https://danbooru.donmai.us/data/__flandre_scarlet_touhou_drawn_by_eringi_rmrafrn__d37b6f0f643ce7b2da4a3a7aa6f4e912.jpg",
                        "X Fingers"
                    )
                ),
                TagItem(
                    WallpaperHomeData(
                        10,
                        "https://danbooru.donmai.us/data/__kinomoto_sakura_and_li_xiaolang_cardcaptor_sakura_drawn_by_kanaoto_neiro__3aab2ac66821dcca48a62089e4dac86c.jpg",
                        "Imminent Kiss"
                    )
                ),

                TagItem(
                    WallpaperHomeData(
                        11,
                        "https://danbooru.donmai.us/data/sample/__hinata_yume_and_mew_mewkledreamy_drawn_by_yoban__sample-adca540743b8d82dbb41756d8c719e86.jpg",
                        "Simple Background"
                    )
                ),
                TagItem(
                    WallpaperHomeData(
                        12,
                        "https://danbooru.donmai.us/data/sample/__bronya_zaychik_honkai_and_1_more_drawn_by_dgk__sample-a0d04298a848e85e2a6b3ca1a68d693f.jpg",
                        "Paper Lantern"
                    )
                )

            )
        )


        // Three album entries with ids 1 to 3 and empty strings in every other field; each entry
        // also receives the context.
        val albumsAdapter = ItemAdapter<DanbooruAlbumAdapter>()
        val albumsFastAdapter = FastAdapter.with(albumsAdapter)
        val albumsRecyclerView = requireBinding().albumsList
        albumsRecyclerView.adapter = albumsFastAdapter

        albumsAdapter.add(
            listOf(
                DanbooruAlbumAdapter(
                    WallpaperAlbumItem(
                        1,
                        "",
                        "",
                        "",
                        "",
                        ""
                    ),
                    requireContext()
                ),
                DanbooruAlbumAdapter(
                    WallpaperAlbumItem(
                        2,
                        "",
                        "",
                        "",
                        "",
                        ""
                    ),
                    requireContext()
                ),
                DanbooruAlbumAdapter(
                    WallpaperAlbumItem(
                        3,
                        "",
                        "",
                        "",
                        "",
                        ""
                    ),
                    requireContext()
                )
            )
        )


        // configurar el banner
        setupViewPager(requireBinding(), context, container)
        // retornar la vista
        return requireBinding().root
    }

    /**
     * Schedules a one-time intro dialog once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // launchWhenStarted suspends the block while the fragment is below the started state, so
        // the dialog is not shown while the fragment is stopped.
        lifecycleScope.launchWhenStarted {
            delay(1100)
            // usar clase intro popup
            val popup = Only.Builder("introPopupWallpapers", 1)
            // Only runs onDo at most as many times as the count given to the Builder, here once,
            // for the name introPopupWallpapers. It keeps that count across launches.
            popup.onDo {
                context?.let { ctx ->
                    val mMaterialDialog = MaterialDialog(ctx)
                    mMaterialDialog.title(R.string.titlewallpapersannunce)
                    mMaterialDialog.message(R.string.titlewallpapersannuncebody)
                    mMaterialDialog.cornerRadius(16f)
                    mMaterialDialog.positiveButton(R.string.genial) {
                        it.dismiss()
                    }
                    // Back presses and outside taps cannot dismiss the dialog; the positive button
                    // closes it.
                    mMaterialDialog.cancelable(false)
                    mMaterialDialog.show()
                }
            }
            // indicar version
            val version = "1.0"
            // Changing this version string makes Only treat the popup as new and show it once
            // more.
            popup.version(version)

            // mostrar
            popup.run()
        }
    }
}
