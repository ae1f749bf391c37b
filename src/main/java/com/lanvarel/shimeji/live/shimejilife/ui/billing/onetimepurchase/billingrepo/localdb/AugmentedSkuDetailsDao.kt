/*
 * Room contract for the shop's product rows, which AugmentedSkuDetailsDaoImpl implements.
 */
package com.lanvarel.shimeji.live.shimejilife.ui.billing.onetimepurchase.billingrepo.localdb

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AugmentedSkuDetailsDao {
    /**
     * A row with the same sku is replaced, so products fetched again update in place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(skuDetails: AugmentedSkuDetails)

    @Query("SELECT * FROM AugmentedSkuDetails")
    fun getSkuDetails(): LiveData<List<AugmentedSkuDetails>>
}
