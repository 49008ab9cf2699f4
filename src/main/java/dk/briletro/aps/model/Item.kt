/*
 * Describes one followable item: an id, slug, title and description, an email subscription flag,
 * and a list position that defaults to -1. It parcels itself directly as a Parcelable.
 */
package dk.briletro.aps.model

import android.os.Parcelable
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class Item @ParcelConstructor constructor(
        val id: Long,
        val slug: String,
        val title: String,
        val desc: String,
        var email: Boolean,
        var position: Int = -1)
: Parcelable {

    /**
     * Only five fields are read, so an Item rebuilt this way always gets position -1. email comes
     * back true for any nonzero byte.
     */
    constructor(parcel: android.os.Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(slug)
        parcel.writeString(title)
        parcel.writeString(desc)
        // email is written as a single byte, 1 or 0, which the Parcel constructor reads back.
        parcel.writeByte(if (email) 1 else 0)
    }

    /**
     * Returns "subscribe" when email is true and "unsubscribe" when it is false.
     */
    fun isSubscribe() = if (!email) "unsubscribe" else "subscribe"

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Item> {
        override fun createFromParcel(parcel: android.os.Parcel): Item {
            return Item(parcel)
        }

        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }
}
