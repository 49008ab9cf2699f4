/*
 * Holds a from/to pair of strings that Android can pass through a Parcel directly. It writes from
 * and then to, and reads them back in that same order. The Parceler wrapper uses a different
 * stream layout, with a leading key.
 */
package dk.briletro.aps.model

import android.os.Parcelable
import org.parceler.Parcel
import org.parceler.ParcelConstructor

/**
 * Simple period, with from and to
 */
@Parcel(Parcel.Serialization.BEAN)
data class Period @ParcelConstructor constructor(
        val from: String,
        val to: String
) : Parcelable {

    /**
     * Reads must follow the order in writeToParcel, from first and then to, or the two values
     * swap.
     */
    constructor(parcel: android.os.Parcel) : this(
            parcel.readString(),
            parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        with(parcel) {
            writeString(from)
            writeString(to)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Period> {
        override fun createFromParcel(parcel: android.os.Parcel): Period {
            return Period(parcel)
        }

        override fun newArray(size: Int): Array<Period?> {
            return arrayOfNulls(size)
        }
    }

}
