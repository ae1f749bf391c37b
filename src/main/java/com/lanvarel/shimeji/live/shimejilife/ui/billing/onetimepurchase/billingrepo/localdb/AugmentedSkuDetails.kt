package com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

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
