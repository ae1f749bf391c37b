package com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.android.billingclient.api.Purchase

/**
 * A store product as shown in the shop; canPurchase is false while the user already owns it.
 */
@Entity
data class AugmentedSkuDetails(
    val canPurchase: Boolean,
    @PrimaryKey val sku: String,
    val type: String?,
    val price: String?,
    val title: String?,
    val description: String?,
    val introductoryPrice: String?,
    @ColumnInfo(name = "price_currency_code") val priceCurrencyCode: String?,
    val originalJson: String?
) {
    /** The regular price shown beside an offer price; not stored. */
    @Ignore
    var normalPrice: String? = null
}

/**
 * A purchase as the store returned it, kept until it is acknowledged; stored through PurchaseSerializer.
 */
@Entity(tableName = "purchase_table")
class CachedPurchase(val data: Purchase) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}

/**
 * Each entitlement table holds one row at id 1.
 */
@Entity(tableName = "premium_car")
data class PremiumCar(val entitled: Boolean, @PrimaryKey val id: Int = 1)

@Entity(tableName = "gold_status")
data class GoldStatus(val entitled: Boolean, @PrimaryKey val id: Int = 1) {
    fun isGold() = entitled
}

@Entity(tableName = "remove_ads")
data class AdsStatus(val entitled: Boolean, @PrimaryKey val id: Int = 1)
