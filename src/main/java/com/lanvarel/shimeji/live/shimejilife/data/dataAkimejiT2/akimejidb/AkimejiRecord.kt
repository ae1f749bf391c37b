/*
 * Room entity for the akimeji table, with one row per animation frame: its image bytes, its frame
 * position and the owning mascot id. The mascot index serves the per-mascot frame query. equals
 * and hashCode compare the byte array by content, so copies of the same bytes held in different
 * arrays count as equal.
 */
package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.akimejidb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "akimeji", indices = [Index("mascot")])
class AkimejiRecord (
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var recordId: Int?,
    @JvmField var  bitmap: ByteArray,
    @ColumnInfo(name = "frame") var frameIndex:Int?,
    @ColumnInfo(name = "mascot") var shimejiId:Int?){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AkimejiRecord

        if (recordId != other.recordId) return false
        if (!bitmap.contentEquals(other.bitmap)) return false
        if (frameIndex != other.frameIndex) return false
        if (shimejiId != other.shimejiId) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id, frame or mascot hashes as 0, matching equals, where two nulls are equal.
        var result = recordId ?: 0
        result = 31 * result + bitmap.contentHashCode()
        result = 31 * result + (frameIndex ?: 0)
        result = 31 * result + (shimejiId ?: 0)
        return result
    }
}
