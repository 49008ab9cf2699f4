/*
 * Wraps a ReportItem so it can travel through an Android Parcel, writing and reading its four
 * strings in a fixed order. writeToParcel and CREATOR each start a fresh IdentityCollection and
 * hand off to the static write and read. Other wrappers also call write and read directly with a
 * shared collection. That collection lets an instance seen earlier in the same parcel be written
 * as just its integer key and read back as the same object.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ReportItem$$Parcelable`(item: ReportItem) : Parcelable, ParcelWrapper<ReportItem> {
    private val reportItem: ReportItem = item

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(reportItem, dest, flags, IdentityCollection())
    }

    override fun getParcel(): ReportItem? {
        return reportItem
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`ReportItem$$Parcelable`> = object : Parcelable.Creator<`ReportItem$$Parcelable`> {
            override fun createFromParcel(input: Parcel): `ReportItem$$Parcelable` {
                return `ReportItem$$Parcelable`(read(input, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`ReportItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(parcel: ReportItem, dest: Parcel, flags: Int, collection: IdentityCollection) {
            val identityKey = collection.getKey(parcel)
            // Already written in this collection: emit only its key so the reader returns the
            // instance it built earlier.
            if (identityKey != -1) {
                dest.writeInt(identityKey)
            } else {
                val positionHandle = collection.put(parcel)
                dest.writeInt(positionHandle)
                dest.writeString(parcel.id)
                dest.writeString(parcel.title)
                dest.writeString(parcel.url)
                dest.writeString(parcel.type)
            }

        }

        @JvmStatic
        fun read(source: Parcel, collection: IdentityCollection): ReportItem {
            val identityKey = source.readInt()
            if (collection.containsKey(identityKey)) {
                // Reserved means this instance is still under construction higher in the stack, so
                // the back-reference would close a loop.
                if (collection.isReserved(identityKey)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return collection.get(identityKey)
            } else {
                val handle = collection.reserve()
                val id = source.readString()
                val title = source.readString()
                val url = source.readString()
                val type = source.readString()
                val parcel_out = ReportItem(id, title, url, type)
                collection.put(handle, parcel_out)
                collection.put(identityKey, parcel_out)
                return parcel_out
            }
        }
    }
}
