package com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The remove-ads entitlement, one row at id 1.
 */
@Entity(tableName = "remove_ads")
data class AdsStatus(val entitled: Boolean, @PrimaryKey val id: Int = 1)
