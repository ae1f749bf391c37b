/*
 * Presents a monthly and a yearly subscription offer on two animated buttons and starts the
 * matching purchase when one is tapped. Two observers on the view model's SKU list pick out the
 * entries with ids "submonthly" and "subanual", store them in monthlySku and yearlySku, and fill
 * in their titles and prices. An observer on the gold status either dims and disables both buttons
 * or attaches the click handlers. Those handlers read the stored SKUs only at tap time.
 * onCreateView must run first, since it creates the view model and the binding that onViewCreated
 * and bindClickListeners use.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.billing.ui

import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.binding.ShopFragmentBinding
import com.lanvarel.shimeji.live.shimejilife.ui.purchase.viewmodel.BillingViewModel
import com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.AugmentedSkuDetails
import timber.log.Timber

class ShopFragment : Fragment() {

    private lateinit var billingViewModel: BillingViewModel
    private lateinit var bindingexternal: ShopFragmentBinding
    /**
     * Stays null until the SKU list holds the matching id. While it is null, the button's click
     * handler does nothing.
     */
    private var monthlySku: AugmentedSkuDetails? = null
    private var yearlySku: AugmentedSkuDetails? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ShopFragmentBinding.inflate(inflater, container, false)

        // Lets data-binding expressions in the layout observe LiveData with this fragment as the
        // lifecycle owner.
        binding.lifecycleOwner = this@ShopFragment
        bindingexternal = binding
        // A failure here, for example a button background that is not an AnimationDrawable, is
        // only logged, and the inflated view is still returned.
        try {
            billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)


            var anim = binding.button.background as AnimationDrawable
            // Both backgrounds cycle their frames with a short fade-in and a long fade-out: 5000
            // ms here and 3000 ms for the second button.
            anim.setEnterFadeDuration(10)
            anim.setExitFadeDuration(5000)
            anim.start()

            val anim2 = binding.button2.background as AnimationDrawable
            anim2.setEnterFadeDuration(5)
            anim2.setExitFadeDuration(3000)
            anim2.start()

            billingViewModel.skuDetailsListLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {

                    if (it != null) {
                        for (i in 0 until it.size) {
                            // Scans the whole list on every update. If several entries share this
                            // id, the last one wins and its prices end up in the text views.
                            if (it.get(i).sku == "submonthly") {
                                monthlySku = it.get(i)
                                val title = getString(R.string.monthly)
                                binding.titleMonth.text = title
                                binding.priceMonth.text = it.get(i).price
                                binding.normalpriceMonth.text = it.get(i).normalPrice
                            }
                        }

                    }

            })

            // A second observer on the same LiveData does the same work for the yearly id. Both
            // observers run on each update.
            billingViewModel.skuDetailsListLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                if (it != null) {
                    for (i in 0 until it.size) {
                        if (it.get(i).sku == "subanual") {
                            yearlySku = it.get(i)
                            val title = getString(R.string.oneyeartitle)
                            binding.titleYear.text = title
                            binding.priceYear.text = it.get(i).price
                            binding.normalpriceYear.text = it.get(i).normalPrice
                        }
                    }


                }
            })

        }catch (e: Exception){
            Timber.e(e)
        }

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // Depends on billingViewModel having been set in onCreateView. If it was not, the
            // access throws here and is only logged.
            billingViewModel.goldStatusLiveData.observe(
                viewLifecycleOwner, androidx.lifecycle.Observer {
                    it?.let {
                        if (it.isGold()) {
                            Toast.makeText(context, R.string.youalready, Toast.LENGTH_SHORT).show()
                            Timber.d("Is gold?: " + it.isGold())
                            // For gold users both listeners are cleared and the buttons are dimmed
                            // to half opacity. A later non-gold value attaches the listeners again
                            // through bindClickListeners.
                            bindingexternal.button.setOnClickListener(null)
                            bindingexternal.button2.setOnClickListener(null)
                            bindingexternal.button2.alpha = 0.5f
                            bindingexternal.button.alpha = 0.5f
                        } else {
                            bindClickListeners()
                            Timber.d("Is gold else?: " + it.isGold())
                        }
                    }

                }
            )
        }catch (e: Exception){
            Timber.e(e)
        }
    }


    /**
     * Replaces any existing listeners on both buttons, so repeated non-gold updates leave just one
     * handler on each button.
     */
    private fun bindClickListeners(){
        try {
            bindingexternal.button.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // Copying the mutable property into a local lets the null check and the
                    // makePurchase call see the same value.
                    val skuDetails = monthlySku
                    if (skuDetails != null) {
                        billingViewModel.makePurchase(activity as Activity, skuDetails)
                    }
                }
            })
            bindingexternal.button2.setOnClickListener(object : View.OnClickListener{

                override fun onClick(v: View?) {
                    val skuDetails = yearlySku
                    if (skuDetails != null) {
                        billingViewModel.makePurchase(activity as Activity, skuDetails)
                    }
                }
            })
        }catch (e: Exception){
            Timber.e(e)
        }
    }

}
