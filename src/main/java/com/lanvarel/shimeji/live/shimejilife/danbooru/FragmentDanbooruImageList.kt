/*
 * Shows a paged two-column grid of Danbooru images with a banner ad and a consent dialog governed
 * by the Only library. The view model's paging flow feeds DanbooruAdapter, and a load-state
 * listener shows or hides a progress panel, swaps in retry text when a first load with an empty
 * list stalls for 14 seconds, and shows a toast on errors. Tapping an item wraps it in a
 * BookmarkImage and navigates to the detail screen with sender "Danbooru". The binding exists only
 * between onCreateView and onDestroyView, which is why most view access sits inside try blocks.
 */
package com.lanvarel.shimeji.live.shimejilife.danbooru

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.binding.FragmentDanbooruImageListBinding
import com.lanvarel.shimeji.live.shimejilife.danbooru.adapter.DanbooruAdapter
import com.lanvarel.shimeji.live.shimejilife.danbooru.viewmodel.DanbooruDataViewModel
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkImage
import androidx.paging.LoadState
import timber.log.Timber
import com.skydoves.only.Only
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.Calendar

class FragmentDanbooruImageList : DanbooruComponentFragment() {
    private val viewModel: DanbooruDataViewModel by viewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment holds no views after its
     * view is destroyed.
     */
    private var binding: FragmentDanbooruImageListBinding? = null
    private lateinit var viewAdapter: DanbooruAdapter
    /**
     * Pending timer that replaces the loading text with retry text; every load-state change
     * cancels it before deciding whether to start a new one.
     */
    private var staleJob: Job? = null
    /**
     * Assigned from the binding in onCreateView before loadAd or hideAd touch it.
     */
    lateinit var mAdView: AdView

    // Loads an ad into the banner ad view.
    private fun loadAd() {
        try {
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        } catch (e: java.lang.Exception) {
            Timber.e(e)
        }
    }

    // Hides the banner ad view.
    private fun hideAd() {
        mAdView.visibility = View.GONE
    }

    /**
     * Throws NullPointerException if called before onCreateView or after onDestroyView.
     */
    fun getBinding() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDanbooruImageListBinding.inflate(inflater, container, false)
        mAdView = getBinding().bannerDanbooru
        // Debug builds hide the banner instead of requesting an ad.
        if (Behavior.isDebugMode()) {
            hideAd()
        } else loadAd()
        // Only runs the onDo block at most the given number of times (1) for this key, so the
        // consent dialog normally appears once.
        val intro = Only.Builder("introPopupWallpapersConcentDanbooru", 1)
        intro.onDo {
            // Guards requireContext, which throws when the fragment has no context.
            if (context != null) {
                MaterialDialog(requireContext()).apply {
                    title(R.string.consent)
                    message(R.string.policyexplain)
                    cornerRadius(16f)
                    positiveButton(R.string.agree, click = DismissDialogAltAction)
                    // Cancel passes intro.name to Only.clearOnly, then leaves for the wallpaper page; a
                    // navigation failure is only logged.
                    negativeButton(R.string.cancelar) {
                        // Clearing the Only record for this key means declining lets the consent
                        // dialog appear again on a later visit.
                        Only.clearOnly(intro.name)
                        try {
                            findNavController().navigate(R.id.action_fragmentDanbooruImageList_to_fragmentViewPageWallpaper)
                        } catch (e: java.lang.Exception) {
                            Timber.e(e)
                        }
                    }
                    // Not cancelable, so the user must pick agree or cancel.
                    cancelable(false)
                    show()
                }
            }
        }
        intro.version("1.0")
        intro.run()
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each click copies the item's id as a string, its fileUrl and largeFileUrl, the constant
        // 1 and the current time in milliseconds into a BookmarkImage, leaving the last four
        // fields null.
        viewAdapter =
            DanbooruAdapter { selectedItem ->
                val bookmarkImage = BookmarkImage(
                    selectedItem.id.toString(),
                    selectedItem.fileUrl,
                    selectedItem.largeFileUrl,
                    1,
                    Calendar.getInstance().timeInMillis,
                    null,
                    null,
                    null,
                    null
                )
                findNavController().navigate(
                    FragmentDanbooruImageListDirections.actionFragmentDanbooruImageListToDetailActivity(
                        bookmarkImage, "Danbooru"
                    )
                )
            }

        // The branches are tested in order: an initial refresh with an empty list, then prepend
        // loading, then no error in any of refresh, append or prepend, and otherwise an error.
        viewAdapter.addLoadStateListener { loadState ->
            staleJob?.cancel()
            // The panel appears for a refresh only when the list is empty, so refreshing over
            // existing items leaves the grid visible.
            if (loadState.source.refresh is LoadState.Loading && viewAdapter.itemCount < 1) {
                try {
                    getBinding().progressDialog.rootLayout.visibility = View.VISIBLE

                    // Example: refresh Loading, 0 items, prepend NotLoading and append NotLoading
                    // start the timer, and the existing panel text stays as it is; if no new state
                    // arrives within 14000 ms, the title becomes the retry string.
                    if (loadState.source.refresh is LoadState.Loading && viewAdapter.itemCount < 1 && loadState.source.prepend !is LoadState.Loading && loadState.source.append is LoadState.NotLoading) {
                        staleJob = lifecycleScope.launch {
                            try {
                                // Cancelling the job makes delay throw, and returning here leaves
                                // the text unchanged.
                                delay(14000)
                            } catch (e: Exception) {
                                return@launch
                            }
                            // The job runs in the fragment's lifecycleScope rather than the
                            // view's, so it can outlive the view; the empty catch absorbs
                            // getBinding failing then.
                            try {
                                getBinding().progressDialog.titleImageList.text =
                                    getString(R.string.reintentando)
                                getBinding().progressDialog.bodyImageList.text =
                                    getString(R.string.reintentandobody)
                            } catch (e: Exception) {
                            }
                        }
                    } else {
                        getBinding().progressDialog.titleImageList.text =
                            getString(R.string.wallpaperloadinglist)
                        getBinding().progressDialog.bodyImageList.text =
                            getString(R.string.infoloading)
                    }
                } catch (e: java.lang.Exception) {
                    Timber.e(e)
                }
            } else if (loadState.source.prepend is LoadState.Loading) {
                try {
                    getBinding().progressDialog.rootLayout.visibility = View.VISIBLE
                    getBinding().progressDialog.titleImageList.text =
                        getString(R.string.wallpaperloadinglist)
                    getBinding().progressDialog.bodyImageList.text = getString(R.string.infoloading)
                } catch (e: java.lang.Exception) {
                    Timber.e(e)
                }
            } else if (loadState.source.refresh !is LoadState.Error && loadState.source.append !is LoadState.Error && loadState.source.prepend !is LoadState.Error) {
                try {
                    getBinding().progressDialog.rootLayout.visibility = View.GONE
                } catch (e: Exception) {
                }
            } else {
                // At least one of them is LoadState.Error: hide the panel and show a short error toast.
                try {
                    Timber.d("LoadState.Error")
                    getBinding().progressDialog.rootLayout.visibility = View.GONE
                    Toast.makeText(
                        context,
                        getText(R.string.errorloadinglist),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: java.lang.Exception) {
                    Timber.e(e)
                }
            }
        }

        // Collection is tied to the view's lifecycle; collectLatest cancels a running submitData
        // when newer PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagingData
                .collectLatest { pagingData ->
                    viewAdapter.submitData(pagingData)
                }
        }

        getBinding().recyclerView.apply {
            // Two columns per row.
            layoutManager = GridLayoutManager(context, 2)
            adapter = viewAdapter
        }
    }
}
