/*
 * Single-row table slott2 at id 1; slotT2Status defaults to 1.
 */
package com.lanvarel.shimeji.live.shimejilife.data.coin

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "slott2")
data class RoomSlotT2(
    @PrimaryKey val id: Int = 1,
    @ColumnInfo(name = "slotT2Status") val slotT2Status: Int = 1
)
