package com.lanvarel.shimeji.live.shimejilife.data.coin

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * This is a single-row table at id 1. Property coinStatus is stored in column coinStatus.
 */
@Entity(tableName = "coins")
data class RoomCoin(
    @PrimaryKey val id: Int = 1,
    @ColumnInfo(name = "coinStatus") var coinStatus: Int = 0
)
