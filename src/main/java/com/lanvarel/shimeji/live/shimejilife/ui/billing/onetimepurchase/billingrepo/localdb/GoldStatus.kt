package com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The subscription entitlement, one row at id 1; entitled while the subscription is active.
 */
@Entity(tableName = "gold_status")
data class GoldStatus(override val entitled: Boolean, @PrimaryKey val id: Int = 1) : BillingEntitlement {
    fun isGold() = entitled
}
