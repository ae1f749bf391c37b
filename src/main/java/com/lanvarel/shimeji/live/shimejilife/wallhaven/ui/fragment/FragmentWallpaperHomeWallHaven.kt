/*
 * Builds the wallpaper home screen: a shuffled, auto-playing banner carousel whose current slide
 * sets a caption and whose tap starts a search, a tag search box with autocomplete, and two fixed
 * lists of categories and albums. onCreateView inflates the binding first and hands it to
 * setupViewPager. It then wires the bookmark, search and subscribe actions, the ad view and the
 * two lists. Every search path writes the query into the shared ValueHolder and then navigates to
 * the popular destination with the same text as its argument. Behavior.isVerbose() switches modes:
 * when true the ad is hidden, any query is searched and the subscribe button shows a thank-you
 * dialog; otherwise an ad is loaded, longer queries open a shop dialog and the subscribe button
 * opens the shop.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.MultiAutoCompleteTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.binding.WallpaperHomeBinding
import com.lanvarel.shimeji.live.shimejilife.state.ValueHolder
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.banners.Banner
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.adapter.BannerViewHolder
import com.lanvarel.shimeji.live.shimejilife.ui.shimejiselector.akimejit1.adapter.WallpaperBannerAdapter
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.wallpapers.CategoryItem
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.wallpapers.WallpapersAlbums
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.wallpapers.WallpapersHomeData
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.wallpapers.albums.AlbumItem
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.viewpager.FragmentViewPageWallpaperDirections
import com.zhpan.bannerview.BannerViewPager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Must be hosted in a navigation graph, because the bookmark, search, banner and shop actions all
 * go through findNavController; the lateinit fields below are assigned during onCreateView and
 * read by its helpers.
 */
class FragmentWallpaperHomeWallHaven : Fragment() {

    /**
     * Resolved lazily from Koin on first access; the search box and banner clicks write the chosen
     * query text into its value just before navigating.
     */
    private val viewModel: ValueHolder by inject()
    /**
     * Assigned at the top of onCreateView; setupViewPager and every listener reach their views
     * through it, so none of them may run before inflation.
     */
    lateinit var binding: WallpaperHomeBinding
    /**
     * Assigned in setupViewPager from the layout's banner pager through an unchecked cast.
     */
    lateinit var mViewPager: BannerViewPager<Banner, BannerViewHolder>
    /**
     * Set from the binding before the verbose check, because hideAdView and loadAd both
     * dereference it.
     */
    lateinit var mAdView: AdView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            // Binding
            binding = WallpaperHomeBinding.inflate(inflater, container, false)
            // Builds the carousel before the other views are wired, so its caption and click
            // targets are ready by the time the root view is returned.
            setupViewPager(binding, context, container)
        } catch (e: Exception) {
            Timber.e(e)
        }

        binding.bookmarkButton.setOnClickListener {
            // The fixed "2" is passed as the bookmarks destination's argument; its meaning is
            // decided by that destination.
            findNavController().navigate(
                FragmentViewPageWallpaperDirections.actionToBookmarksBottom("2")
            )
        }

        // initialise ads
        mAdView = binding.adView
        // In verbose mode the ad view is collapsed and no request is made; otherwise one ad
        // request is sent.
        if(Behavior.isVerbose()) {
            hideAdView()
        } else {
            loadAd()
        }

        val autoComplete: MultiAutoCompleteTextView = binding.searchTextView
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            WallpaperTags.getTags()
        )
        autoComplete.setAdapter(adapter)
        // Threshold 1 shows suggestions after a single typed character, and the comma tokenizer
        // matches each comma-separated part on its own and appends ", " after a picked suggestion.
        autoComplete.threshold = 1
        autoComplete.setTokenizer(MultiAutoCompleteTextView.CommaTokenizer())

        // Fires on the keyboard's action key; blank input falls straight through to the return at
        // the end.
        binding.searchTextView.setOnEditorActionListener { _, _, _ ->
            if(!binding.searchTextView.text.isNullOrBlank() and !binding.searchTextView.text.isNullOrEmpty()) {
                // Strips one trailing space and then one trailing comma, undoing the separator the
                // tokenizer adds after a pick: "cats, dogs, " becomes "cats, dogs".
                var originalText: String = binding.searchTextView.text?.removeSuffix(" ")?.removeSuffix(",").toString()
                var spaceCounter = 0
                var commaCounter = 0
                for(char in originalText) {
                    if(char == ',') commaCounter++
                } // Commas
                for(char in originalText) {
                    if(char == ' ') spaceCounter++
                } // Space
                // Counts separators, not words: "cats, dogs" gives 1 comma + 1 space = 2, while
                // "a, b, c" gives 2 + 2 = 4.
                val finalCount = spaceCounter + commaCounter
                // In verbose mode the query is searched whatever its separator counts.
                if(Behavior.isVerbose()) {
                    viewModel.value = originalText
                    try {
                        findNavController().navigate(FragmentViewPageWallpaperDirections.actionToPopularBottom(originalText))
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                } else {
                    // A total above 2 opens the shop dialog instead of searching, so "a, b, c"
                    // (total 4) is blocked while "a,b,c" (total 2) goes through.
                    if(finalCount > 2||commaCounter > 2||spaceCounter > 2) {
                        showShopDialog()
                    } else {
                        // Search runs if one of these holds: "a,b,c" (2 commas, no space) searches.
                        if(finalCount <= 1 || commaCounter <= 1 || spaceCounter <= 1) {
                            // The text is stored in the shared holder before navigating; a
                            // navigation failure is only logged and the user stays on this screen.
                            viewModel.value = originalText
                            try {
                                findNavController().navigate(FragmentViewPageWallpaperDirections.actionToPopularBottom(originalText))
                            } catch (e: Exception) {
                                Timber.e(e)
                            }
                        }
                    }
                }
            }
            // Returning false tells the view the action was not consumed, so the default handling
            // of the editor action still runs.
            return@setOnEditorActionListener false
        }

        if(Behavior.isVerbose()) {
            // In verbose mode the button is relabelled and shows a thank-you dialog instead of
            // leading to the shop.
            binding.subscribeButton.text = getText(R.string.thanks)
            binding.subscribeButton.setOnClickListener {
                this.context?.let {
                    val materialDialog = MaterialDialog(it)
                    materialDialog.message(R.string.thanksuss)
                    materialDialog.positiveButton(R.string.claps2)
                    materialDialog.cornerRadius(16f)
                    materialDialog.show()
                    materialDialog.show()
                }
            }
        } else {
            // Outside verbose mode the button opens the shop destination; a navigation failure is
            // only logged.
            binding.subscribeButton.setOnClickListener {
                try {
                    findNavController().navigate(
                        R.id.shopFragment
                    )
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }

        // The FastAdapter wraps the ItemAdapter, so whatever is set on itemAdapter is what the
        // list shows.
        val itemAdapter = ItemAdapter<CategoryItem>()
        val wallpapersAdapter = FastAdapter.with(itemAdapter)
        binding.wallpapersList.adapter = wallpapersAdapter
        // Wallpaper items
        val wallpaperItems = ArrayList<CategoryItem>()
        // Twelve fixed categories, each with an id from 1 to 12, a thumbnail address and a title;
        // how each is shown and clicked is up to CategoryItem.
        wallpaperItems.add(CategoryItem(WallpapersHomeData(1, "https://th.wallhaven.cc//lg//4x//4xwv8l.jpg", "Animal Cats")))
        wallpaperItems.add(CategoryItem(WallpapersHomeData(2, "https://th.wallhaven.cc//lg//nz//nzmd8y.jpg", "Anime Pics")))
        wallpaperItems.add(CategoryItem(WallpapersHomeData(3, "https://th.wallhaven.cc//lg//0j//0jqlew.jpg", "Hot air balloon")))
        wallpaperItems.add(CategoryItem(WallpapersHomeData(4, "https://th.wallhaven.cc//lg//wy//wy7m66.jpg", "symbols")))
        wallpaperItems.add(CategoryItem(WallpapersHomeData(5, "https://th.wallhaven.cc//lg//nk//nklpgq.jpg", "Artwork")))
        wallpaperItems.add(CategoryItem(WallpapersHomeData(6, "https://th.wallhaven.cc//lg//nz//nzlm3w.jpg", "Snow landscape")))
        wallpaperItems.add(CategoryItem(WallpapersHomeData(7, "https://th.wallhaven.cc//lg//r7//r75x1q.jpg", "Video games")))
        wallpaperItems.add(CategoryItem(WallpapersHomeData(8, "https://th.wallhaven.cc//lg//lm//lmv7lp.jpg", "Morning")))
        wallpaperItems.add(CategoryItem(WallpapersHomeData(9, "https://th.wallhaven.cc//lg//0q//0qm7rr.jpg", "Subway")))
        wallpaperItems.add(CategoryItem(WallpapersHomeData(10, "https://th.wallhaven.cc//lg//r2//r2q1v7.jpg", "Urban")))
        wallpaperItems.add(CategoryItem(WallpapersHomeData(11, "https://th.wallhaven.cc//lg//0j//0j8mm5.jpg", "Eyes")))
        wallpaperItems.add(CategoryItem(WallpapersHomeData(12, "https://th.wallhaven.cc//lg//8o//8oooqo.jpg", "Picture-in-picture")))
        // Replaces the list contents in one call, keeping the order built above.
        itemAdapter.set(wallpaperItems)

        val albumAdapter = ItemAdapter<AlbumItem>()
        val albumsAdapter = FastAdapter.with(albumAdapter)
        binding.albumsList.adapter = albumsAdapter
        // Album items
        val albumItems = ArrayList<AlbumItem>()
        // Four fixed albums, each with an id, a title and four image addresses, handed to
        // AlbumItem for display.
        albumItems.add(
            AlbumItem(
                WallpapersAlbums(
                    1,
                    "ArtStation CGI Digital Art",
                    "https://th.wallhaven.cc//lg//28//28k3dx.jpg",
                    "https://th.wallhaven.cc//lg//zm/zm758w.jpg",
                    "https://th.wallhaven.cc//lg//6k/6k8kkx.jpg",
                    "https://th.wallhaven.cc//lg//md/md85ok.jpg"
                )
            )
        )
        albumItems.add(
            AlbumItem(
                WallpapersAlbums(
                    2,
                    "High Angle",
                    "https://th.wallhaven.cc//lg//v9/v9xeg5.jpg",
                    "https://th.wallhaven.cc//lg//g7/g779ed.jpg",
                    "https://th.wallhaven.cc//lg//v9/v9qpgl.jpg",
                    "https://th.wallhaven.cc//lg//l3/l38yml.jpg"
                )
            )
        )
        albumItems.add(
            AlbumItem(
                WallpapersAlbums(
                    3,
                    "Neon Lights Futuristic",
                    "https://th.wallhaven.cc//lg//m9/m9p628.jpg",
                    "https://th.wallhaven.cc//lg/ey/eygw8k.jpg",
                    "https://th.wallhaven.cc//lg//od/odmmyl.jpg",
                    "https://th.wallhaven.cc//lg//ox/oxpj6p.jpg"
                )
            )
        )
        albumItems.add(
            AlbumItem(
                WallpapersAlbums(
                    4,
                    "Synthwave",
                    "https://th.wallhaven.cc//lg//ox/ox7l95.jpg",
                    "https://th.wallhaven.cc//lg//dg/dgj8vm.jpg",
                    "https://th.wallhaven.cc//lg//z8/z8x55o.jpg",
                    "https://th.wallhaven.cc//lg//r2/r29gz1.jpg"
                )
            )
        )
        albumAdapter.set(albumItems)

        return binding.root
    }

    /**
     * Shuffles the banners, records one position in the shuffled list for each of the ten known
     * groups, then configures the pager and creates it with that same list so pager positions line
     * up with the recorded indices. The caption callback and the click listener both map a
     * position back to a group through these local variables, which their closures capture.
     */
    private fun setupViewPager(
        binding: WallpaperHomeBinding,
        context: Context?,
        container: ViewGroup?
    ) {
        this.mViewPager = binding.bannerViewPager as BannerViewPager<Banner, BannerViewHolder>
        var minimalismIndex: Int? = null
        var cityscapeIndex: Int? = null
        var sunsetIndex: Int? = null
        var roomIndex: Int? = null
        var telephonePoleIndex: Int? = null
        var trainStationIndex: Int? = null
        var flowersIndex: Int? = null
        var starsIndex: Int? = null
        var spaceshipIndex: Int? = null
        var japanIndex: Int? = null

        // Shuffled on every view creation, so the group positions differ from one visit to the
        // next.
        val banners = Banner.wallpapers().shuffled()

        binding.bannerViewPager.setRoundCorner(16)
        // Read before the pager is created and not changed inside the loop, so the check below
        // sees the same value for every banner.
        var position = binding.bannerViewPager.currentItem
        for (item in banners) {
            // When the pager starts at 0 this puts the first shuffled banner's title on the
            // caption on every pass, so the else branch leaves the caption empty only if the last
            // banner in the list has a group outside 0 to 9.
            if (position == 0) binding.bannerTextView.text = banners[position].title // Reset text on lauch
            when (item.group) {
                0 -> { // Minimalism
                    // indexOf returns the first position holding an equal banner; if several
                    // banners share a group, later ones overwrite the earlier index, so only one
                    // position per group gets a caption and a click target.
                    minimalismIndex = banners.indexOf(item)
                }
                1 -> { // Cityscape
                    cityscapeIndex = banners.indexOf(item)
                }
                2 -> { // Sunset
                    sunsetIndex = banners.indexOf(item)
                }
                3 -> { // Room
                    roomIndex = banners.indexOf(item)
                }
                4 -> { // Telephone Pole
                    telephonePoleIndex = banners.indexOf(item)
                }
                5 -> { // Train Station
                    trainStationIndex = banners.indexOf(item)
                }
                6 -> { // Flowers
                    flowersIndex = banners.indexOf(item)
                }
                7 -> { // Stars
                    starsIndex = banners.indexOf(item)
                }
                8 -> { // Spaceship
                    spaceshipIndex = banners.indexOf(item)
                }
                9 -> { // Japan
                    japanIndex = banners.indexOf(item)
                }
                else -> {
                    binding.bannerTextView.text = ""
                }
            }
        }
        try {
            // An adapter failure is only logged; the pager settings below are still applied.
            mViewPager.setAdapter(WallpaperBannerAdapter())
        } catch (error: Exception) {
            Timber.e(error)
        }
        mViewPager.setAutoPlay(true)
        // Hands the view's lifecycle, not the fragment's, to the pager so its auto-play can follow
        // the view being created and destroyed.
        mViewPager.setLifecycleRegistry(viewLifecycleOwner.lifecycle)
        mViewPager.setIndicatorSlideMode(4)
        // 4/2 is integer division, so the style passed is 2.
        mViewPager.setIndicatorStyle(4/2)
        mViewPager.setCanLoop(true)
        // Both values are in milliseconds: each page change animates for 2400 and auto-play waits
        // 4400 between changes.
        mViewPager.setScrollDuration(2400)
        mViewPager.setPageMargin(0)
        mViewPager.setInterval(4400)

        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The caption lags each selection by 600 ms.
                val positionDelay = 600L
                // The whole caption update is skipped when no banner had group 0, even if other
                // groups were found.
                if(minimalismIndex != null) {
                    // Each selection starts a new coroutine on the fragment's lifecycleScope; with
                    // fast swipes several can be pending at once, and whichever finishes last sets
                    // the caption.
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (position == minimalismIndex) {
                            delay(positionDelay)
                            binding.bannerTextView.text = "Minimalism"
                        } else if (position == cityscapeIndex) {
                            delay(positionDelay)
                            binding.bannerTextView.text = "Cityscape"
                        } else if (position == sunsetIndex) {
                            delay(positionDelay)
                            binding.bannerTextView.text = "Sunset"
                        } else if (position == roomIndex) {
                            delay(positionDelay)
                            binding.bannerTextView.text = "Room"
                        } else if (position == telephonePoleIndex) {
                            delay(positionDelay)
                            binding.bannerTextView.text = "Telephone Pole"
                        } else if (position == trainStationIndex) {
                            delay(positionDelay)
                            binding.bannerTextView.text = "Train Station"
                        } else if (position == flowersIndex) {
                            delay(positionDelay)
                            binding.bannerTextView.text = "Flowers"
                        } else if (position == starsIndex) {
                            delay(positionDelay)
                            binding.bannerTextView.text = "Stars Universe"
                        } else if (position == spaceshipIndex) {
                            delay(positionDelay)
                            binding.bannerTextView.text = "Spaceship Planet"
                        } else if (position == japanIndex) {
                            delay(positionDelay)
                            binding.bannerTextView.text = "Japan"
                        } else {
                            // Positions with no group clear the caption at once, without the
                            // delay.
                            binding.bannerTextView.text = ""
                        }
                    }
                }
            }
        })
        mViewPager.setOnPageClickListener(object : BannerViewPager.OnPageClickListener {
            override fun onPageClick(view: View?, position: Int) {
                // Comparing with a null index is always false, so missing groups never match and a
                // position that matches no group does nothing; unlike the caption callback, this
                // listener has no group-0 check. Some search terms differ from their captions: the
                // sunset slide searches "Sunset Landscape" though its caption reads "Sunset".
                if(position == minimalismIndex) {
                    viewModel.value = "Minimalism"
                    navigateToCategory("Minimalism")
                } else if (position == cityscapeIndex) {
                    viewModel.value = "Cityscape"
                    navigateToCategory("Cityscape")
                } else if (position == sunsetIndex) {
                    viewModel.value = "Sunset Landscape"
                    navigateToCategory("Sunset Landscape")
                } else if (position == roomIndex) {
                    viewModel.value = "Room"
                    navigateToCategory("Room")
                } else if (position == telephonePoleIndex) {
                    viewModel.value = "Telephone Pole"
                    navigateToCategory("Telephone Pole")
                } else if (position == trainStationIndex) {
                    viewModel.value = "Train Station"
                    navigateToCategory("Train Station")
                } else if (position == flowersIndex) {
                    viewModel.value = "Flowers"
                    navigateToCategory("Flowers")
                } else if (position == starsIndex) {
                    viewModel.value = "Stars Universe"
                    navigateToCategory("Stars Universe")
                } else if (position == spaceshipIndex) {
                    viewModel.value = "Spaceship Planet"
                    navigateToCategory("Spaceship Planet")
                } else if (position == japanIndex) {
                    viewModel.value = "Japan"
                    navigateToCategory("Japan")
                }
            }
        })
        // Called last, after the adapter, options and callbacks are in place, with the same
        // shuffled list the indices were taken from.
        mViewPager.create(banners)
    }

    /**
     * Passes the label as the popular destination's argument; every caller first stores the same
     * text in viewModel.value.
     */
    private fun navigateToCategory(titulo: String) {
        findNavController().navigate(
            FragmentViewPageWallpaperDirections.actionToPopularBottom(
                titulo
            )
        )
        return
    }

    /**
     * Shown when a non-verbose search has more than two separators; the negative button only
     * closes it, the positive one opens the shop destination.
     */
    private fun showShopDialog() {
        MaterialDialog(this.requireContext()).show {
            title(R.string.banners)
            negativeButton(R.string.salir)
            positiveButton(R.string.visitshop2) {
                findNavController().navigate(R.id.shopFragment)
            }
            cornerRadius(16f)
            show()
        }
    }

    /**
     * GONE also removes the ad's space from the layout, so the views around it close up.
     */
    private fun hideAdView() {
        mAdView.visibility = View.GONE
    }

    /**
     * Sends a default request with no extra options; any failure is logged and the ad view stays
     * empty.
     */
    private fun loadAd() {
        try {
            mAdView.loadAd(AdRequest.Builder().build())
        } catch (error : Exception) {
            Timber.e(error)
        }
    }

}
