/*
 * Room contract for the three entitlement tables, each written and observed as a single row.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EntitlementDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(goldStatus: GoldStatus)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(premiumCar: PremiumCar)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(adsStatus: AdsStatus)

    /**
     * LIMIT 1, together with the entities' default id of 1, means reads see the one row that the
     * REPLACE inserts keep overwriting.
     */
    @Query("SELECT * FROM gold_status LIMIT 1")
    fun getGoldStatus(): LiveData<GoldStatus>

    @Query("SELECT * FROM premium_car LIMIT 1")
    fun getPremiumCar(): LiveData<PremiumCar>

    @Query("SELECT * FROM remove_ads LIMIT 1")
    fun getAdsStatus(): LiveData<AdsStatus>
}
