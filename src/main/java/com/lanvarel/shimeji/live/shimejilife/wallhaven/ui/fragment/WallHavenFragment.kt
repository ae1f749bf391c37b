/*
 * Shows a two-column grid of wallpapers paged from PostViewModel, with a banner ad and a consent
 * dialog. onCreateView inflates the binding, runs the consent prompt and loads or hides the ad.
 * onViewCreated sets the action bar title from the navigation args and shows a notice when
 * offline. It then links the adapter's load states to a progress overlay and feeds the paging flow
 * into the adapter. The binding is usable only between onCreateView and onDestroyView, and
 * staleJob is shared across load-state callbacks.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.binding.FragmentPopularBinding
import com.lanvarel.shimeji.live.shimejilife.state.ValueHolder
import com.lanvarel.shimeji.live.shimejilife.ui.support.isConnectedToNetwork
import com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence.BookmarkImage
import com.lanvarel.shimeji.live.shimejilife.wallhaven.viewmodel.PostViewModel
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject as koinInject
import timber.log.Timber

class WallHavenFragment : WallHavenFragmentBase() {

    private val viewModelLazy: PostViewModel by viewModels()
    private val navArgs: WallHavenFragmentArgs by navArgs()
    private var _binding: FragmentPopularBinding? = null
    lateinit var mAdView: AdView
    private val adapterInjected: ValueHolder by koinInject()
    private lateinit var viewAdapter: WallHavenAdapter
    /**
     * Holds the pending "retrying" text update; every load-state callback cancels it first, so
     * only the newest empty-list loading state can show that text.
     */
    private var staleJob: Job? = null

    private fun loadAd() {
        try {
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)

        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun hideAd(){
        mAdView.visibility = View.GONE
    }

    private val viewModel: PostViewModel
        get() = viewModelLazy

    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView, because
     * _binding is null outside that window.
     */
    val binding: FragmentPopularBinding
        get() = _binding!!

    private val args: WallHavenFragmentArgs
        get() = navArgs

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =  FragmentPopularBinding.inflate(inflater, container, false)

        // Only keys the block by this name with a count of 1, so the consent dialog is shown once
        // unless that record is cleared.
        val consentForm = com.skydoves.only.Only.Builder("introPopupWallpapersConcentWallHaven", 1)
        consentForm.onDo {

            context?.let {
                val mMaterialDialog = MaterialDialog(it)
                    .title(R.string.consent)
                    .message(R.string.policyexplain)
                    .cornerRadius(16f)
                    .positiveButton(R.string.agree) {
                        it.dismiss()
                    }
                    .negativeButton(R.string.cancelar) {

                        // Clearing the record lets the prompt run again on a later visit after the
                        // user declines.
                        com.skydoves.only.Only.clearOnly(consentForm.name)

                        try {

                            // navigate throws if the current destination has no such action, so
                            // the failure is logged rather than crashing the dialog callback.
                            findNavController().navigate(R.id.action_popular_bottom_to_fragmentViewPageWallpaper)

                        } catch (e: Exception) {
                            Timber.e(e)
                        }

                    }
                    .cancelable(false)
                mMaterialDialog.show()
            }
        }
        consentForm.version("1.0")
        consentForm.run()


        // mAdView must be assigned before hideAd or loadAd, because both read this lateinit field.
        mAdView = binding.bannerAd

        if(Behavior.isVerbose()) {
            hideAd()
        } else {
            loadAd()
        }
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be freed while the fragment instance
        // lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        try {
            (requireActivity() as AppCompatActivity).supportActionBar?.title = args.title
        }catch (ignored: Exception){}

        // Connectivity is checked once, at view creation. If context is null, the notice keeps its
        // layout default.
        context?.isConnectedToNetwork()?.let {
            if(it){
                if(binding.connectivityText.visibility == View.VISIBLE) binding.connectivityText.visibility = View.GONE
            }else{
                binding.connectivityText.visibility = View.VISIBLE
            }
        }

        viewAdapter = WallHavenAdapter {
            // The clicked item's id, path and small thumbnail are copied into a BookmarkImage
            // stamped with the current time. it!! throws if the adapter passes a null item.
            findNavController().navigate(PopularFragmentDirections.actionToDetailActivity( BookmarkImage(it!!.id.toString(), it.path, it.thumbs?.small, 2, Calendar.getInstance().timeInMillis, null, null, null, null),sender = "WallHavenFragment" ))
        }

        viewAdapter.addLoadStateListener { loadState ->
            staleJob?.cancel()

            // Refreshing with an empty adapter means the first page has not arrived. Refresh
            // Loading with 0 items takes this branch, while with 20 items already shown it falls
            // through to the later checks.
            val isListEmpty = loadState.source.refresh is LoadState.Loading && viewAdapter.itemCount < 1

                if (isListEmpty) {
                    try {
                        binding.progressDialog.rootLayout.visibility = View.VISIBLE

                        // Refresh loading and an empty list already hold here, so this only adds
                        // that prepend is not loading and append is idle.
                        val isLoadingAndNoItems =
                            loadState.source.refresh is LoadState.Loading && viewAdapter.itemCount < 1 && loadState.source.prepend !is LoadState.Loading && loadState.source.append is LoadState.NotLoading

                        if (isLoadingAndNoItems) {

                            // After 12 seconds still without items, tell the user the load is being retried
                            staleJob = lifecycleScope.launch {
                                try {
                                    // If no newer load state cancels this job within 12000 ms, the
                                    // overlay text changes to the retry message.
                                    delay(12000)
                                    binding.progressDialog.titleImageList.text =
                                        getString(R.string.reintentando)
                                    binding.progressDialog.bodyImageList.text =
                                        getString(R.string.reintentandobody)

                                } catch (e: Exception) {
                                    Timber.e(e)
                                }
                            }
                        } else {
                            binding.progressDialog.titleImageList.text = getString(R.string.wallpaperloadinglist)
                            binding.progressDialog.bodyImageList.text = getString(R.string.infoloading)
                        }
                    }catch (e: Exception){
                        Timber.e(e)
                    }

                } else if (loadState.source.prepend is LoadState.Loading) {
                    try {
                        binding.progressDialog.rootLayout.visibility = View.VISIBLE
                        binding.progressDialog.titleImageList.text = getString(R.string.wallpaperloadinglist)
                        binding.progressDialog.bodyImageList.text = getString(R.string.infoloading)
                    }catch (e: Exception){
                        Timber.e(e)
                    }
                } else if (loadState.source.refresh is LoadState.Error || loadState.source.append is LoadState.Error || loadState.source.prepend is LoadState.Error) {
                    try {
                        Timber.d("LoadState.Error")
                        binding.progressDialog.rootLayout.visibility = View.GONE
                        Toast.makeText(context, getText(R.string.errorloadinglist), Toast.LENGTH_SHORT).show()
                    }catch (e: Exception){
                        Timber.e(e)
                    }
                } else {
                    try {
                        binding.progressDialog.rootLayout.visibility = View.GONE
                    }catch (ignored: Exception){
                    }
                }

        }

        // collectLatest cancels a submitData still in progress when a newer PagingData arrives.
        // The viewLifecycleOwner scope stops collection when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {

            @Suppress("EXPERIMENTAL_API_USAGE")
            viewModel.pagingFlow.collectLatest {
            viewAdapter.submitData(it)
        }}

        binding.recyclerView.apply {
            // Two equal columns per row.
            layoutManager = GridLayoutManager(context, 2)
            adapter = this@WallHavenFragment.viewAdapter
        }
    }
}
