/*
 * Room entity for the pets table. Its fields are private constructor properties read through
 * Java-style getters, and status is the only one with a setter. The Kotlin defaults fill in the
 * timestamps as epoch milliseconds in text form when a Pet is constructed. The SQL column defaults
 * apply only when an insert leaves a column out. equals and hashCode leave out paidEnabled and
 * flingEnabled, so two pets that differ only in those flags are equal and hash alike.
 */
package com.lanvarel.shimeji.live.shimejilife.data.dataAkimejiT2.petdb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "pets", indices = [Index(value = ["id"], unique = true), Index("name"), Index("paidEnabled"), Index("flingEnabled")])
class Pet(
    @PrimaryKey private val id:Int? = null,
    private val name:String? = null,
    @JvmField var bitmap: ByteArray,
    private val paidEnabled:Boolean? = false,
    private val flingEnabled:Boolean? = false,
    @ColumnInfo(defaultValue = "1") private val version:Int? = 1,
    @ColumnInfo(defaultValue = "false") private val downloaded: Boolean? = null,
    @ColumnInfo(defaultValue = "1") private var status:Int? = null,
    @ColumnInfo(defaultValue = "CURRENT_TIMESTAMP") private val createdTime:String? = System.currentTimeMillis().toString(),
    @ColumnInfo(defaultValue = "CURRENT_TIMESTAMP") private val lastModifiedTime:String? = System.currentTimeMillis().toString()
) {
    override fun toString(): String {
        // Prints every byte of the image array, so the output grows with the image size.
        return "Pets(id=$id, name=$name, bitmap=${bitmap.contentToString()}, paidEnabled=$paidEnabled, flingEnabled=$flingEnabled, " +
                "version=$version, downloaded=$downloaded, status=$status, createdTime=$createdTime, lastModifiedTime=$lastModifiedTime)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Pet

        if (id != other.id) return false
        if (name != other.name) return false
        if (!bitmap.contentEquals(other.bitmap)) return false
        if (version != other.version) return false
        if (downloaded != other.downloaded) return false
        if (status != other.status) return false
        if (createdTime != other.createdTime) return false
        if (lastModifiedTime != other.lastModifiedTime) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id hashes as 0, and each later field folds in with the usual multiply-by-31 step,
        // using contentHashCode for the bytes to stay consistent with contentEquals.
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

    fun getId() = id

    fun getName() = name

    fun getPaidEnabled() = paidEnabled

    fun getFlingEnabled() =  flingEnabled

    fun getVersion() = version

    fun getDownloaded() = downloaded

    fun getStatus() = status

    fun getCreatedTime() = createdTime

    fun getLastModifiedTime() = lastModifiedTime

    /**
     * Changes status on this object only. It has no effect on the stored row until the Pet is
     * written again.
     */
    fun setStatus(status:Int?) {
        this.status = status
    }

}
