/*
 * Shows pack entries in a two-column vertical grid with a banner ad. onCreateView ties the shared
 * BillingViewModel's entitlement to the ad and the shared PackViewModel's pack list to a
 * PackAdapter, both bound to the view lifecycle. onViewCreated then sends LoadPacks so that the
 * observed list gets filled. An entitled purchase also turns on Behavior's debug and verbose
 * flags, which OfflineMascotAdapter reads to unlock a gated mascot.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.lanvarel.shimeji.live.shimejilife.behavior2.Behavior
import com.lanvarel.shimeji.live.shimejilife.binding.FragmentPacksBinding
import com.lanvarel.shimeji.live.shimejilife.ui.purchase.viewmodel.BillingViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.BillingEntitlement
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.adapter.PackAdapter
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.data.PackData
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.event.PackEvent
import com.lanvarel.shimeji.live.shimejilife.ui.shimejilibrary.pack.viewmodel.PackViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class PacksFragment : Fragment() {
    /**
     * Both view models are scoped to the host activity through Koin, so other fragments there
     * share the same pack list and entitlement.
     */
    private val packsViewModel: PackViewModel by sharedViewModel()
    val billingViewModel: BillingViewModel by sharedViewModel()
    private var layoutManager: RecyclerView.LayoutManager? = null
    private lateinit var adapter: PackAdapter
    /**
     * Assigned in onCreateView before the entitlement observer can call loadAd or hideAdView.
     */
    lateinit var mAdView: AdView

    /**
     * Ad load failures are logged, not thrown.
     */
    private fun loadAd() {
        try {
            val adRequest: AdRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun hideAdView() {
        mAdView.visibility = View.GONE
    }

    private fun observeItems(adapter: PackAdapter) {
        packsViewModel.getPackList().observe(viewLifecycleOwner, PacksListObserver(adapter))
    }

    /**
     * A null list is ignored; a non-null list replaces the adapter's contents.
     */
    private class PacksListObserver(private val adapter: PackAdapter) :
        Observer<List<PackData.Packs>> {
        override fun onChanged(t: List<PackData.Packs>?) {
            t?.let { list ->
                adapter.submitList(list)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPacksBinding.inflate(inflater, container, false)
        try {

            mAdView = binding.fragmentpacksads

            billingViewModel.entitlementLiveData.observe(viewLifecycleOwner, object :
                androidx.lifecycle.Observer<BillingEntitlement?> {
                override fun onChanged(value: BillingEntitlement?) {
                    value?.let { entitlement ->
                        if (entitlement.entitled) {
                            Behavior.setDebugMode(true)
                            Behavior.setVerbose(true)
                            Timber.d("billing.entitled")
                            hideAdView()
                        } else {
                            // Without entitlement, an already verbose Behavior still hides the ad;
                            // a request is made only otherwise.
                            if (Behavior.isVerbose()) {
                                hideAdView()
                            } else {
                                loadAd()
                            }
                        }
                    }
                }
            })

            layoutManager =
                GridLayoutManager(context, 2)
            adapter = PackAdapter(requireContext())
            // PREVENT_WHEN_EMPTY holds back scroll-state restoration until the submitted list has
            // items.
            adapter.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            binding.packlistview.adapter = adapter
            // Keeps up to 30 off-screen rows bound. setHasFixedSize tells RecyclerView its own
            // size does not depend on the adapter's contents.
            binding.packlistview.setItemViewCacheSize(30)
            binding.packlistview.setHasFixedSize(true)
            (layoutManager as GridLayoutManager).orientation =
                GridLayoutManager.VERTICAL
            binding.packlistview.layoutManager = layoutManager
            observeItems(adapter)
        } catch (e: Exception) {

        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent after the view exists, so the observer registered in onCreateView receives the
        // loaded list.
        packsViewModel.handleEvent(PackEvent.LoadPacks)
    }
}
