/*
 * Room entity for the shimeji table, with one row per animation frame holding encoded image bytes,
 * the frame position and the owning mascot's id; a null id lets SQLite assign the key on insert.
 */
package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.shimejidb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The mascot index serves ShimejiDao's lookups by mascot id.
 */
@Entity(tableName = "shimeji", indices = [Index("mascot")])
data class RoomShimeji(@PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Int? = null,
                        @ColumnInfo(name = "bitmap") var bitmap: ByteArray,
                        @ColumnInfo(name = "frame") var frame: Int? = null, var mascot: Int? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RoomShimeji

        // Because id takes part, a row before insert, with a null id, never equals the same row
        // read back.
        if (id != other.id) return false
        if (!bitmap.contentEquals(other.bitmap)) return false
        if (frame != other.frame) return false
        if (mascot != other.mascot) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id ?: 0
        result = 31 * result + bitmap.contentHashCode()
        result = 31 * result + (frame ?: 0)
        result = 31 * result + (mascot ?: 0)
        return result
    }
}
