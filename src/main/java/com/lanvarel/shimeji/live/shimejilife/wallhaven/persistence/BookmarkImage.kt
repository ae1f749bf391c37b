/*
 * Defines the BookmarkImage table row, keyed by imageName, and lets the same object pass between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must stay in
 * lockstep, because fields are written and read back purely by position with no names. Room maps
 * each constructor parameter to the column named in its ColumnInfo.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven.persistence

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "BookmarkImage")
data class BookmarkImage(@PrimaryKey @ColumnInfo(name = "imageName") val imageName: String,
                    @ColumnInfo(name = "imageUrlFull") val imageUrlFull: String?,
                    @ColumnInfo(name = "imageUrlRegular") val imageUrlRegular: String?,
                    @ColumnInfo(name = "idwallpaper") val wallpaperId: Int?,
                    @ColumnInfo(name = "created_at", defaultValue = "CURRENT_TIMESTAMP") val createdAt: Long?,
                    @ColumnInfo(name = "artist") val artist: String?,
                    @ColumnInfo(name = "resolution") val resolution: String?,
                    @ColumnInfo(name = "size") val size: Int?,
                    @ColumnInfo(name = "tags") val tags: String?) : Parcelable {
    // Nullable numbers are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString()) {
    }

    /**
     * Any field added here must be written at the same position where the Parcel constructor reads
     * it, or every later field decodes shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageName)
        parcel.writeString(imageUrlFull)
        parcel.writeString(imageUrlRegular)
        // Example: wallpaperId 42 writes 1 then 42; null writes only 0, so the reader's takeIf
        // yields null and skips the value read.
        wallpaperId?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        createdAt?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        parcel.writeString(artist)
        parcel.writeString(resolution)
        size?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(tags)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through the static field named CREATOR when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<BookmarkImage> {
        override fun createFromParcel(parcel: Parcel): BookmarkImage {
            return BookmarkImage(parcel)
        }

        override fun newArray(size: Int): Array<BookmarkImage?> {
            return arrayOfNulls(size)
        }
    }

}
