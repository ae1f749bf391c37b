/*
 * Connects to Google Play Billing for the two subscriptions in SUBS_SKUS and mirrors what it
 * learns into LocalBillingDb. After a successful connection it fetches the product details into
 * the SKU table and passes the held subscriptions to processPurchases. Purchases finished through
 * makePurchase arrive at onPurchasesUpdated and take the same path. Screens observe the
 * Room-backed LiveData fields, which update whenever those background writes land.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.purchase.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.AugmentedSkuDetails
import com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.BillingEntitlement
import com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.GoldStatus
import com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb.LocalBillingDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Play Billing for the premium subscriptions (monthly and yearly). The products and the
 * entitlement live in LocalBillingDb; the entitlement is gold while the store holds a purchase of
 * one of the subscriptions.
 */
class BillingViewModel(application: Application) : AndroidViewModel(application), PurchasesUpdatedListener {

    private val localDb = LocalBillingDb.getInstance(application)
    /**
     * Registering this view model as the listener routes every purchase update to
     * onPurchasesUpdated; the library requires enablePendingPurchases before the client is built.
     */
    private val billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build()

    val skuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>> = localDb.skuDetailsDao().getSkuDetails()
    val goldStatusLiveData: LiveData<GoldStatus> = localDb.entitlementDao().getGoldStatus()

    /** The premium entitlement: an active subscription. */
    val entitlementLiveData: LiveData<BillingEntitlement> =
        Transformations.map<GoldStatus, BillingEntitlement>(goldStatusLiveData) { it }
    /**
     * The same LiveData object as entitlementLiveData, under another name.
     */
    val billingLiveData: LiveData<BillingEntitlement> = entitlementLiveData
    val purchasesLiveData = MutableLiveData<List<Purchase>>()

    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Both queries run only after a successful setup; any other response code leaves
                // the tables as they were.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    querySkuDetails()
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, purchases -> processPurchases(purchases) }
                }
            }

            override fun onBillingServiceDisconnected() {
                Timber.d("billing disconnected")
            }
        })
    }

    private fun querySkuDetails() {
        val params = SkuDetailsParams.newBuilder().setSkusList(SUBS_SKUS).setType(BillingClient.SkuType.SUBS).build()
        billingClient.querySkuDetailsAsync(params) { _, details ->
            viewModelScope.launch(Dispatchers.IO) {
                // A null details list writes nothing.
                details?.forEach {
                    localDb.skuDetailsDao().insert(
                        AugmentedSkuDetails(
                            true, it.sku, it.type, it.price, it.title, it.description,
                            it.introductoryPrice, it.priceCurrencyCode, it.originalJson
                        )
                    )
                }
            }
        }
    }

    /** The subscriptions the store holds decide the gold status; unacknowledged ones are acknowledged. */
    private fun processPurchases(purchases: List<Purchase>) {
        // postValue is used because this runs from billing callbacks that are not guaranteed to be
        // on the main thread.
        purchasesLiveData.postValue(purchases)
        for (purchase in purchases) {
            if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                billingClient.acknowledgePurchase(params) { Timber.d("acknowledged: ${it.responseCode}") }
            }
        }
        // Only the list passed in decides: an empty list, or one without submonthly or subanual,
        // writes GoldStatus(false) over the single row.
        val gold = purchases.any { purchase -> purchase.skus.any { it in SUBS_SKUS } }
        viewModelScope.launch(Dispatchers.IO) { localDb.entitlementDao().insert(GoldStatus(gold)) }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A cancelled or failed flow, or an OK result with no purchases, changes nothing and is
        // only logged.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            processPurchases(purchases)
        } else {
            Timber.d("purchase not completed: ${billingResult.responseCode} ${billingResult.debugMessage}")
        }
    }

    fun makePurchase(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) {
        // The flow needs the store's own SkuDetails, rebuilt here from the originalJson that
        // querySkuDetails saved; the result reaches onPurchasesUpdated.
        val params = BillingFlowParams.newBuilder().setSkuDetails(SkuDetails(augmentedSkuDetails.originalJson)).build()
        billingClient.launchBillingFlow(activity, params)
    }

    override fun onCleared() {
        // Releases the store connection together with the view model.
        billingClient.endConnection()
    }

    companion object {
        val SUBS_SKUS = listOf("submonthly", "subanual")
    }
}
