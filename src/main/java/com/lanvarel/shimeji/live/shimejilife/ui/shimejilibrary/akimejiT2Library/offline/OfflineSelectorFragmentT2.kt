/*
 * Lists offline mascots in a vertical RecyclerView and shows or hides a banner ad and an
 * interstitial ad according to a billing entitlement. Both view models come from Koin's
 * sharedViewModel, so their LiveData are shared with the activity and other fragments using it.
 * onCreateView observes entitlement to hide or load the banner. It also observes the mascot list,
 * sets each entry's status before submitting it to the adapter, and shows an arrow view while the
 * list is null or empty. loadInterstitialAd adds another entitlement observer that loads and shows
 * a full-screen ad for non-entitled users, gated also by Behavior's verbose mode.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.akimejiT2Library.offline

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.binding.FragmentOfflineSelectorT2Binding
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.ui.purchase.viewmodel.BillingViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class OfflineSelectorFragmentT2 : Fragment() {
    
    /**
     * Banner view taken from the binding in onCreateView; hideAds and loadAd dereference it, so
     * they must not run before it is assigned.
     */
    lateinit var mAdView: AdView
    
    private val shimejiViewModel: OfflineMascotViewModel by sharedViewModel()
    
    val purchaseViewModel: BillingViewModel by sharedViewModel()
    private var layoutManager: RecyclerView.LayoutManager? = null
    private lateinit var shimejisAdapter: OfflineMascotAdapter
    
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
                             ): View?
    {
        val binding = FragmentOfflineSelectorT2Binding.inflate(inflater, container, false)
        
        // An exception anywhere in this setup is caught without logging, and the root view is
        // still returned.
        try {
            
            mAdView = binding.akimejilistadst2
            
            // Registered with the view lifecycle owner, so the observer stops when this view is
            // destroyed.
            purchaseViewModel.entitlementLiveData.observe(viewLifecycleOwner) { it1 ->
                if (it1 != null) {
                    try {
                        Timber.d(it1.entitled.toString())
                        // Branches are checked in order: entitled users hide the banner and switch
                        // Behavior into debug and verbose modes; otherwise verbose mode alone
                        // hides it. Only a non-entitled user with verbose off gets a banner
                        // loaded. Example: after an entitled emission turned verbose on, a later
                        // emission with entitled=false still hides the banner.
                        when {
                            it1.entitled       -> {
                                Behavior.Companion.run()
                                {
                                    hideAds()
                                    setDebugMode(true)
                                    setVerbose(true)
                                }
                            }
                            Behavior.Companion.isVerbose()   -> hideAds()
                            !it1.entitled -> loadAd()
                        }
                       
                    } catch (exception: Exception) {
                        Timber.e(exception)
                    }
                    
                }
            }
            
            // Checked once before any entitlement arrives, so the banner is hidden at once when
            // verbose mode is already on.
            if (Behavior.Companion.isVerbose()) hideAds()
            
            layoutManager = LinearLayoutManager(context)
            
            val mAdapter =
                    OfflineMascotAdapter(this@OfflineSelectorFragmentT2)
            shimejisAdapter = mAdapter
            // A non-empty emission sets every mascot's status to the download-finished string,
            // then submits the list. A null or empty emission only shows the arrow and leaves the
            // adapter's previous list in place.
            shimejiViewModel.mascots.observe(viewLifecycleOwner) { it1 ->
                if (!it1.isNullOrEmpty()) {
                    binding.arrowT2.visibility = View.GONE
                    it1.forEach { it ->
                        it.setStatus(R.string.download_finish)
                    }
                    mAdapter.submitList(it1)
                } else {
                    binding.arrowT2.visibility = View.VISIBLE
                }
                
            }
            
            // Scroll state is restored only once the adapter has items, since the list arrives
            // later through LiveData.
            mAdapter.stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            
            binding.offlineListViewT2.apply {
                adapter = mAdapter
                // Keeps up to 30 off-screen item views ready for reuse without rebinding.
                setItemViewCacheSize(30)
                setHasFixedSize(true)
                (this@OfflineSelectorFragmentT2.layoutManager as LinearLayoutManager).orientation =
                        LinearLayoutManager.VERTICAL
                // The cast above depends on this field having been set to a LinearLayoutManager
                // earlier in onCreateView.
                this.layoutManager = this@OfflineSelectorFragmentT2.layoutManager
                this.addItemDecoration(
                        DividerItemDecoration(
                                this.context,
                                DividerItemDecoration.VERTICAL
                                             )
                                      )
            }
            
            
        } catch (e: Exception) {
        }
        /**
         * binding.root is the complete generated layout
         * **/
        return binding.root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment no longer references the RecyclerView's layout manager once its view is
        // gone.
        layoutManager = null
        // removeObservers drops every observer tied to this owner, including any added by
        // loadInterstitialAd.
        purchaseViewModel.entitlementLiveData.removeObservers(viewLifecycleOwner)
    }
    
    private fun hideAds() {
        mAdView.visibility = View.GONE
    }
    
    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
    }
    
    /**
     * Uses viewLifecycleOwner, so it may only be called while the view exists. Each call adds
     * another observer, and every later non-entitled emission starts a new interstitial load.
     */
    fun loadInterstitialAd() {
        purchaseViewModel.entitlementLiveData.observe(viewLifecycleOwner) { it ->
            try {
                if (it != null) {
                    if (!it.entitled) {
                        @SuppressLint("StaticFieldLeak") val interCallBack =
                                object : InterstitialAdLoadCallback() {
                                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                        super.onAdLoaded(interstitialAd)
                                        
                                        // The loaded ad is shown only if the fragment is still
                                        // attached to an activity; errors from show are logged.
                                        activity?.let {
                                            try {
                                                interstitialAd.show(it)
                                            } catch (exception: Exception) {
                                                Timber.e(exception)
                                            }
                                        }
                                    }
                                    
                                    // A failed load only calls the base callback; nothing is
                                    // retried or shown.
                                    override fun onAdFailedToLoad(adError: LoadAdError) {
                                        super.onAdFailedToLoad(adError)
                                    }
                                }
                        
                        // Verbose mode, which the banner observer turns on for entitled users,
                        // also suppresses interstitials.
                        if (!Behavior.Companion.isVerbose()) {
                            
                            context?.let {
                                try {
                                    // Loading is asynchronous; interCallBack shows the ad when it
                                    // arrives.
                                    InterstitialAd.load(
                                            it,
                                            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                                            AdRequest.Builder().build(), interCallBack
                                                       )
                                } catch (exception: Exception) {
                                    Timber.e(exception)
                                }
                                
                            }
                            
                        }
                        
                    }
                }
            } catch (exception: Exception) {
                Timber.e(exception)
            }
        }
    }
}
