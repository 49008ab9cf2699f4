/*
 * Describes an opened detail entry (its id, slug, follow state, two flags and title) so it can be
 * passed between Android components as a Parcelable. The Parcel constructor and writeToParcel must
 * keep the same field order, and each Boolean is stored as a single byte.
 */
package dk.briletro.aps.fragment

import android.os.Parcel
import android.os.Parcelable

data class DetailOpened(
    val id: Long,
    val slug: String,
    var is_followed: Boolean,
    val can_follow: Boolean,
    val email: Boolean,
    val title: String
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them. A null string throws at its !!
     * assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(slug)
        parcel.writeByte(if (is_followed) 1 else 0)
        parcel.writeByte(if (can_follow) 1 else 0)
        parcel.writeByte(if (email) 1 else 0)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DetailOpened> {
        override fun createFromParcel(parcel: Parcel): DetailOpened {
            return DetailOpened(parcel)
        }

        override fun newArray(size: Int): Array<DetailOpened?> {
            return arrayOfNulls(size)
        }
    }
}
