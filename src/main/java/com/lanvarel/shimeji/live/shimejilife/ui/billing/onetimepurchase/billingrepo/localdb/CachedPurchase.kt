package com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.android.billingclient.api.Purchase

/**
 * A purchase as the store returned it, kept until it is acknowledged; stored through PurchaseSerializer.
 */
@Entity(tableName = "purchase_table")
class CachedPurchase(val data: Purchase) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
