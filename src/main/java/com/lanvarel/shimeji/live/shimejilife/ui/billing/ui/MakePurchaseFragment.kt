/*
 * Shows the billing view model's SKU details as a vertical list and starts a purchase for
 * whichever row is tapped. onCreateView inflates the binding that onViewCreated then uses, so the
 * binding must exist before the list and its observer are set up. Row clicks go from the adapter's
 * callback through purchaseSku to the view model.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.billing.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvarel.shimeji.live.shimejilife.ui.store.adapters.SkuAdapter
import com.lanvarel.shimeji.live.shimejilife.ui.purchase.viewmodel.BillingViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.AugmentedSkuDetails
import timber.log.Timber

class MakePurchaseFragment : Fragment() {

    private lateinit var billingViewModel: BillingViewModel
    lateinit var binding: com.lanvarel.shimeji.live.shimejilife.binding.PurchaseBinding

    private fun setUpSkuList(skuList: RecyclerView, skuAdapter: SkuAdapter) {
        skuList.layoutManager = LinearLayoutManager(this.requireContext())
        skuList.adapter = skuAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = com.lanvarel.shimeji.live.shimejilife.binding.PurchaseBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        // The anonymous SkuAdapter subclass sends each row click to purchaseSku along with this
        // fragment's root view.
        val skuAdapter = object  : SkuAdapter() {
            override fun onSkuClicked(item: AugmentedSkuDetails) {
                purchaseSku(view, item)
            }
        }

        val skuList = binding.recyclerView

        setUpSkuList(skuList, skuAdapter)

        // ViewModelProvider(this) scopes the view model to this fragment, so it is created once
        // and kept across configuration changes.
        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each new
        // list replaces the adapter's contents through submitList.
        billingViewModel.skuDetailsListLiveData.observe(viewLifecycleOwner) { skuAdapter.submitList(it) }
    }

    fun purchaseSku(view: View, item: AugmentedSkuDetails) {
        // The purchase flow needs an Activity, so the cast throws if activity is not one.
        billingViewModel.makePurchase(activity as Activity, item)
        Timber.d("starting purchase flow for SkuDetail: $item")

    }
}
