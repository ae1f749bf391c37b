/*
 * Shows the downloaded mascots in a vertical list with a banner ad, and can also show a
 * full-screen interstitial ad; both ads depend on the shared billing entitlement. onCreateView
 * builds the binding, the adapter and the layout manager, and assigns the banner view. It then
 * subscribes an entitlement observer and a mascot list observer to the view lifecycle. Entitled
 * users get the banner hidden and both Behavior flags switched on, while other users get the
 * banner loaded unless the verbose flag is on. Both view models are scoped to the host activity
 * through Koin, and onDestroyView removes the billing observers and the layout manager reference.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.binding.FragmentOfflineSelectorBinding
import com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.mascotdb.Mascots
import com.lanvarel.shimeji.live.shimejilife.ui.purchase.viewmodel.BillingViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.BillingEntitlement
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class OfflineSelectorFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it exists only while the fragment has a
     * view.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null

    val billingViewModel: BillingViewModel by sharedViewModel()

    private val offlineViewModel: OfflineListViewModel by sharedViewModel()

    private lateinit var shimejisAdapter: OfflineMascotAdapter

    /**
     * Assigned from the binding in onCreateView; hideAdView and loadAd both use it, so neither may
     * run before that assignment.
     */
    lateinit var mAdView: AdView

    private fun hideAdView() {
        mAdView.visibility = View.GONE
    }

    /**
     * Any error while building or loading the request is logged and swallowed, and the banner then
     * stays without an ad.
     */
    private fun loadAd() {
        try {
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }
    }

    /**
     * Must be called while the fragment has a view, because it observes on viewLifecycleOwner.
     * Each call registers another observer, so a single entitlement update can start one load per
     * call.
     */
    fun showInterstitialAd() {
        billingViewModel.entitlementLiveData.observe(viewLifecycleOwner,
            object : Observer<BillingEntitlement> {
                override fun onChanged(entitlement: BillingEntitlement?) {
                    try {
                        // A null entitlement loads nothing, and neither does an entitled one.
                        if (entitlement != null) {
                            if (!entitlement.entitled) {
                                val adListener = object : InterstitialAdLoadCallback() {
                                    // The loaded ad is shown only if the fragment is still
                                    // attached to an activity when loading finishes; otherwise it
                                    // is dropped.
                                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                        super.onAdLoaded(interstitialAd)
                                        activity?.let {
                                            try {
                                                interstitialAd.show(it)
                                            } catch (e: Exception) {
                                                timber.log.Timber.e(e)
                                            }
                                        }
                                    }

                                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                        super.onAdFailedToLoad(loadAdError)
                                    }
                                }
                                // When the verbose flag is set, no interstitial is requested,
                                // which is the same rule the banner follows in onCreateView.
                                if (!Behavior.isVerbose()) {
                                    // The load is skipped when the fragment is detached and has no
                                    // context.
                                    context?.let {
                                        try {
                                            InterstitialAd.load(
                                                it,
                                                "ca-app-pub-0000000000000000/0000000000",
                                                AdRequest.Builder().build(),
                                                adListener
                                            )
                                        } catch (e: Exception) {
                                            timber.log.Timber.e(e)
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        timber.log.Timber.e(e)
                    }
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val fragmentAdShimejisBinding = FragmentOfflineSelectorBinding.inflate(inflater, container, false)
        layoutManager = LinearLayoutManager(context)
        shimejisAdapter = OfflineMascotAdapter(this, requireContext())

        try {
            // Entitled users get no ads; everyone else gets the banner unless the flag is set
            val billingEntitlementObserver = object : Observer<BillingEntitlement> {
                override fun onChanged(entitlement: BillingEntitlement?) {
                    try {
                        if (entitlement != null) {
                            timber.log.Timber.d(entitlement.entitled.toString())
                            if (entitlement.entitled) {
                                hideAdView()
                                // Entitlement also sets both Behavior flags, so later isVerbose
                                // checks, here and in showInterstitialAd, skip ads.
                                Behavior.setDebugMode(true)
                                Behavior.setVerbose(true)
                            } else {
                                if (Behavior.isVerbose()) {
                                    hideAdView()
                                } else {
                                    if (!entitlement.entitled) {
                                        loadAd()
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        timber.log.Timber.e(e)
                    }
                }
            }
            // Assigned before the observer is registered and before the check below, because both
            // call hideAdView or loadAd on this lateinit field.
            mAdView = fragmentAdShimejisBinding.akimejilistads
            billingViewModel.entitlementLiveData.observe(viewLifecycleOwner,
                billingEntitlementObserver
            )
            // Hides the banner at once when the flag is already set, before any entitlement value
            // has arrived.
            if (Behavior.isVerbose()) {
                hideAdView()
            }

            // The safe call skips observing altogether when the repository returns null, so the
            // list stays empty and the arrow is never changed.
            offlineViewModel.shimejiList?.observe(viewLifecycleOwner, ShimejiListObserver(fragmentAdShimejisBinding, shimejisAdapter))
            // Holds back restoring the saved scroll position until the adapter has items, so the
            // restore is not spent on the initially empty list.
            shimejisAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
            val offlineListView = fragmentAdShimejisBinding.offlineListView
            offlineListView.adapter = shimejisAdapter
            // Keeps up to 60 off-screen item views out of the shared pool, which uses more memory
            // but means fewer rebinds while scrolling.
            offlineListView.setItemViewCacheSize(60)
            // Tells RecyclerView that adapter changes never alter its own size, so it can skip a
            // full relayout of itself.
            offlineListView.setHasFixedSize(true)
            // The cast holds because the field was set to a LinearLayoutManager just above.
            with((layoutManager as LinearLayoutManager)) {
                orientation = LinearLayoutManager.VERTICAL
            }
            offlineListView.layoutManager = layoutManager
            offlineListView.addItemDecoration(DividerItemDecoration(offlineListView.context, DividerItemDecoration.VERTICAL))
        } catch (e: Exception) {
            timber.log.Timber.e(e)
        }

        return fragmentAdShimejisBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference tied to the destroyed view; the next onCreateView makes a new layout
        // manager.
        layoutManager = null
        val lifecycleOwner = viewLifecycleOwner
        // Removes every observer these two LiveData hold for this owner, including any added by
        // showInterstitialAd. The mascot list observer is removed by LiveData when the view
        // lifecycle is destroyed.
        billingViewModel.entitlementLiveData.removeObservers(lifecycleOwner)
        billingViewModel.purchasesLiveData.removeObservers(lifecycleOwner)
    }

    /**
     * Turns each list emission into the arrow's visibility and the adapter's contents.
     */
    private class ShimejiListObserver(
        private val binding: FragmentOfflineSelectorBinding,
        private val adapter: OfflineMascotAdapter
    ) : Observer<List<Mascots>?> {
        override fun onChanged(t: List<Mascots>?) {
            updateShimejis(t)
        }

        private fun updateShimejis(list: List<Mascots>?) {
            // A null list and an empty list both show the arrow; only a non-empty list hides it
            // and is passed to the adapter.
            list?.apply {
                if (list.isEmpty()) {
                    binding.arrow.visibility = View.VISIBLE
                } else {
                    binding.arrow.visibility = View.GONE
                    // Items are changed in place, so the adapter receives objects whose status
                    // already holds the download_finish string resource id.
                    list.forEach {
                        it?.status = R.string.download_finish
                    }
                    adapter.submitList(list)
                }
            } ?: run {
                binding.arrow.visibility = View.VISIBLE
            }
        }
    }
}
