/*
 * Holds one page of followed items: a scope, a title, a count and paging numbers. It also parcels
 * itself directly as a Parcelable, apart from the Parceler wrapper. The Parcel constructor and
 * writeToParcel must keep the same field order. The list goes through writeTypedList and
 * createTypedArrayList, which is a different layout from the wrapper's, so parcels from the two
 * paths are not interchangeable.
 */
package dk.briletro.aps.model

import android.os.Parcelable
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class FollowedItems @ParcelConstructor constructor(val scope: String,
                                                        val title: String,
                                                        val count: Int,
                                                        val page: Int,
                                                        val pageCount: Int,
                                                        @ParcelProperty("items")
                                                        val items: ArrayList<Item>)
: Parcelable
{
    constructor(parcel: android.os.Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.createTypedArrayList(Item)) {
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(scope)
        parcel.writeString(title)
        parcel.writeInt(count)
        parcel.writeInt(page)
        parcel.writeInt(pageCount)
        // writeTypedList stores the size and then each Item through Item.writeToParcel.
        parcel.writeTypedList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FollowedItems> {
        override fun createFromParcel(parcel: android.os.Parcel): FollowedItems {
            return FollowedItems(parcel)
        }

        override fun newArray(size: Int): Array<FollowedItems?> {
            return arrayOfNulls(size)
        }
    }
}
