/*
 * Room entity for the mascots table, with one row per mascot holding its name, encoded thumbnail
 * bytes, flags, status and timestamp text. Equality and hashing are written by hand so that the
 * byte array is compared by content.
 */
package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT1.mascotdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Room's insert writes every column, so the SQL defaultValue entries only apply to rows written by
 * other SQL, and a Kotlin null such as the default downloaded is stored as NULL. Rows built in
 * Kotlin carry millisecond counts as text in the time columns, while CURRENT_TIMESTAMP yields
 * date-time text.
 */
@Entity(tableName = "mascots", indices = [Index(value = ["id"], unique = true), Index("name"), Index("paidEnabled"), Index("flingEnabled")])
data class Mascots(        @PrimaryKey(autoGenerate = false) @ColumnInfo(name = "id") val id: Int? = null,
                           @ColumnInfo(name = "name" ) val name: String? = null,
                           @ColumnInfo(name = "bitmap") var bitmap: ByteArray,
                           @ColumnInfo(name = "paidEnabled")  val paidEnabled: Boolean? = false,
                           @ColumnInfo(name = "flingEnabled") val flingEnabled: Boolean? = false,
                           @ColumnInfo(name = "version", defaultValue = "1") val version: Int? = 1,
                           @ColumnInfo(name = "downloaded", defaultValue = "false") val downloaded: Boolean? = null,
                           @ColumnInfo(name = "status", defaultValue = "1") var status: Int? = null,
                           @ColumnInfo(name = "createdTime", defaultValue = "CURRENT_TIMESTAMP") val createdTime: String? = System.currentTimeMillis().toString(),
                           @ColumnInfo(name = "lastModifiedTime", defaultValue = "CURRENT_TIMESTAMP") val lastModifiedTime: String? = System.currentTimeMillis().toString())
 {
     // paidEnabled and flingEnabled take no part in equality
     override fun equals(other: Any?): Boolean {
         if (this === other) return true
         if (javaClass != other?.javaClass) return false

         other as Mascots

         if (id != other.id) return false
         if (name != other.name) return false
         // With != arrays compare by reference, so contentEquals is needed to match two rows
         // holding the same bytes.
         if (!bitmap.contentEquals(other.bitmap)) return false
         if (version != other.version) return false
         if (downloaded != other.downloaded) return false
         if (status != other.status) return false
         // Timestamps take part, so two otherwise identical mascots built a millisecond apart are
         // unequal.
         if (createdTime != other.createdTime) return false
         if (lastModifiedTime != other.lastModifiedTime) return false

         return true
     }

     /**
      * Folds the same fields that equals compares, with nulls as 0, so equal mascots hash alike;
      * for example, id 2 gives 2, and a null name then gives 62.
      */
     override fun hashCode(): Int {
         var result = id ?: 0
         result = 31 * result + (name?.hashCode() ?: 0)
         result = 31 * result + bitmap.contentHashCode()
         result = 31 * result + (version ?: 0)
         result = 31 * result + (downloaded?.hashCode() ?: 0)
         result = 31 * result + (status ?: 0)
         result = 31 * result + (createdTime?.hashCode() ?: 0)
         result = 31 * result + (lastModifiedTime?.hashCode() ?: 0)
         return result
     }
 }
