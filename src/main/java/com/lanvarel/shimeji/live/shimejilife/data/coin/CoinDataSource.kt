package com.lanvarel.shimeji.live.shimejilife.data.coin

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Update

@Dao
interface CoinDataSource {
    /**
     * Each table holds one row at id 1. While that row is absent, the LiveData emits null.
     */
    @Query("SELECT * FROM coin WHERE id=1")
    fun getCoin(): LiveData<RoomCoin>

    @Query("SELECT * FROM slott2 WHERE id=1")
    fun getSlotT2(): LiveData<RoomSlotT2>

    @Query("SELECT * FROM slott1 WHERE id=1")
    fun getSlotT1(): LiveData<RoomSlotT1>

    /**
     * Update only changes an existing row with the same id. If the row is absent, nothing is
     * written.
     */
    @Update(onConflict = REPLACE)
    fun updateCoin(roomCoin: RoomCoin)

    @Update(onConflict = REPLACE)
    fun updateSlotT2(slotT2: RoomSlotT2)

    @Update(onConflict = REPLACE)
    fun updateSlotT1(slotT1: RoomSlotT1)
}
