/*
 * Holds the same five address fields as Address, but the class implements Parcelable itself as
 * well as carrying Parceler annotations. writeToParcel writes the strings in a fixed order, and
 * the parcel constructor reads them back in that same order. The CREATOR companion is the entry
 * point Android uses.
 */
package dk.briletro.aps.model

import android.os.Parcelable
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class AddressList @ParcelConstructor constructor(
    val address_1: String,
    val address_2: String,
    val zip: String,
    val city: String,
    val country: String
) : Parcelable {
    /**
     * Throws if any string read is null, since each readString result is forced non-null.
     */
    constructor(parcel: android.os.Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(address_1)
        parcel.writeString(address_2)
        parcel.writeString(zip)
        parcel.writeString(city)
        parcel.writeString(country)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddressList> {
        override fun createFromParcel(parcel: android.os.Parcel): AddressList {
            return AddressList(parcel)
        }

        override fun newArray(size: Int): Array<AddressList?> {
            return arrayOfNulls(size)
        }
    }
}
