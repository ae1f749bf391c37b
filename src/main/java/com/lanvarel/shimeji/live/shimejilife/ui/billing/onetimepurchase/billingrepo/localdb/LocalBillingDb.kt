package com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Local copy of the store's SKU details, the purchases and the entitlements, so the app knows what
 * the user owns while offline. LocalBillingDb_Impl holds the schema (version 3).
 */
@Database(
    entities = [AugmentedSkuDetails::class, CachedPurchase::class, PremiumCar::class, GoldStatus::class, AdsStatus::class],
    version = 3,
    exportSchema = false
)
abstract class LocalBillingDb : RoomDatabase() {
    abstract fun purchaseDao(): PurchaseDao
    abstract fun entitlementDao(): EntitlementDao
    abstract fun skuDetailsDao(): AugmentedSkuDetailsDao

    companion object {
        @Volatile
        private var instance: LocalBillingDb? = null

        fun getInstance(context: Context): LocalBillingDb =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, LocalBillingDb::class.java, "LocalBillingDb.db")
                    .fallbackToDestructiveMigration()
                    .build().also { instance = it }
            }
    }
}
