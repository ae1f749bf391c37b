/*
 * Single-row table slott1 at id 1; slotT1Status defaults to 2.
 */
package com.lanvarel.shimeji.live.shimejilife.data.coin

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "slott1")
data class RoomSlotT1(
    @PrimaryKey val id: Int = 1,
    @ColumnInfo(name = "slotT1Status") val slotT1Status: Int = 2
)
