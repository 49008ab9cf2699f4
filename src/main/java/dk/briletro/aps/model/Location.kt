/*
 * Holds an optional latitude and longitude that both Parceler and Android's own Parcelable
 * mechanism can serialize. The Parcel constructor and writeToParcel must handle the two values in
 * the same order, lat then lng.
 */
package dk.briletro.aps.model

import android.os.Parcelable
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class Location
@ParcelConstructor
constructor(val lat: Double?, val lng: Double?) : Parcelable {

    // Values that are not a Double are read back as null
    constructor(parcel: android.os.Parcel) : this(
            parcel.readValue(Double::class.java.classLoader) as? Double,
            parcel.readValue(Double::class.java.classLoader) as? Double)

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        // writeValue tags each value with its type, so a null lat or lng is written and read back
        // as null.
        parcel.writeValue(lat)
        parcel.writeValue(lng)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Location> {

        override fun createFromParcel(parcel: android.os.Parcel): Location {
            return Location(parcel)
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}
