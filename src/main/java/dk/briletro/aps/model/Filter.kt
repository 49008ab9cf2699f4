/*
 * Holds list-filter settings (sort order, sort type, distance, a companies flag, result limit,
 * display type) with defaults. It travels between Android components as a Parcelable and supplies
 * ready-made display strings.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable

import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.R

data class Filter(
    var filterOrder: String = "asc",
    var filterType: String = "distance",
    var distance: Int = 2,
    var isCompaniesPrivate: Int = 0,
    var limit: Int = 50,
    var type: String = "list"
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them (string, string, int, int, int,
     * string); the !! throws if a string slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filterOrder)
        parcel.writeString(filterType)
        parcel.writeInt(distance)
        parcel.writeInt(isCompaniesPrivate)
        parcel.writeInt(limit)
        parcel.writeString(type)
    }

    val distanceKm: String
        get() = "$distance km"

    val limitStr: String
        get() = "$limit"

    val label: String
        get() = if (type == "show") {
            OwnrApplication.resourcesApp.getString(R.string.show)
        } else {
            OwnrApplication.resourcesApp.getString(R.string.distance)
        }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Filter> {
        override fun createFromParcel(parcel: Parcel): Filter {
            return Filter(parcel)
        }

        override fun newArray(size: Int): Array<Filter?> {
            return arrayOfNulls(size)
        }
    }

}
