/*
 * Holds an address list together with a period and a location, and can also be written to a Parcel
 * directly, with each of the three values stored as its own Parcelable.
 */
package dk.briletro.aps.model

import android.os.Parcelable
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class DataListAddresses @ParcelConstructor constructor(
    @ParcelProperty("address") val address: AddressList,
    @ParcelProperty("period") val period: Period,
    @ParcelProperty("location") val location: Location,
) : Parcelable {
    /**
     * Reads the three values back in the order writeToParcel wrote them; !! throws if any of them
     * was written as null.
     */
    constructor(parcel: android.os.Parcel) : this(
        parcel.readParcelable(AddressList::class.java.classLoader)!!,
        parcel.readParcelable(Period::class.java.classLoader)!!,
        parcel.readParcelable(Location::class.java.classLoader)!!
    )

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeParcelable(address, flags)
        dest.writeParcelable(period, flags)
        dest.writeParcelable(location, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that Android
     * looks up when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<DataListAddresses> {
        override fun createFromParcel(parcel: android.os.Parcel): DataListAddresses {
            return DataListAddresses(parcel)
        }

        override fun newArray(size: Int): Array<DataListAddresses?> {
            return arrayOfNulls(size)
        }
    }

}
