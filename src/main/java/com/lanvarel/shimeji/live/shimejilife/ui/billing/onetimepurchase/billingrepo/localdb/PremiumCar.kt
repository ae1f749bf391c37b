package com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An entitlement table kept by the schema, one row at id 1.
 */
@Entity(tableName = "premium_car")
data class PremiumCar(val entitled: Boolean, @PrimaryKey val id: Int = 1)
