/*
 * Room DAO for three single-row tables: coins, slott2 and slott1. Each getter observes the first
 * row as LiveData, and each update inserts with REPLACE.
 */
package com.lanvarel.shimeji.live.shimejilife.data.coin

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Insert

@Dao
interface CoinDataSource {
    /**
     * LIMIT 1 with no ORDER BY returns whichever row comes first, and the LiveData holds null
     * while the table is empty.
     */
    @Query("SELECT * FROM coins LIMIT 1")
    fun getCoin(): LiveData<RoomCoin>

    @Query("SELECT * FROM slott2 LIMIT 1")
    fun getSlotT2(): LiveData<RoomSlotT2>

    @Query("SELECT * FROM slott1 LIMIT 1")
    fun getSlotT1(): LiveData<RoomSlotT1>

    /**
     * Insert or replace by id, so a missing row is written too.
     */
    @Insert(onConflict = REPLACE)
    fun updateCoin(roomCoin: RoomCoin)

    @Insert(onConflict = REPLACE)
    fun updateSlotT2(slotT2: RoomSlotT2)

    @Insert(onConflict = REPLACE)
    fun updateSlotT1(slotT1: RoomSlotT1)
}
