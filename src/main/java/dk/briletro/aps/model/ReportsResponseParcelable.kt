/*
 * Moves a ReportsResponse through an Android Parcel as an identity key, the status string, the
 * nested Error record and a length-prefixed list of ReportItem records. Nested records go through
 * the Error and ReportItem wrappers' static write and read, sharing one IdentityCollection, so a
 * ReportItem instance repeated in the list is stored once and its later occurrences are written as
 * its key. read must consume values in exactly the order write emits them.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ReportsResponse$$Parcelable`(response: ReportsResponse) : Parcelable, ParcelWrapper<ReportsResponse> {
    private val reportsResponse: ReportsResponse = response

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(reportsResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): ReportsResponse? {
        return reportsResponse
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`ReportsResponse$$Parcelable`> = object : Parcelable.Creator<`ReportsResponse$$Parcelable`> {
            override fun createFromParcel(input: Parcel): `ReportsResponse$$Parcelable` {
                return `ReportsResponse$$Parcelable`(read(input, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`ReportsResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(parcel: ReportsResponse, dest: Parcel, flags: Int, collection: IdentityCollection) {
            val identityKey = collection.getKey(parcel)
            // Seen earlier in this collection: write only the key, which read resolves to the
            // instance it already built.
            if (identityKey != -1) {
                dest.writeInt(identityKey)
            } else {
                val positionHandle = collection.put(parcel)
                dest.writeInt(positionHandle)
                dest.writeString(parcel.status)
                `Error$$Parcelable`.write(parcel.error, dest, flags, collection)
                if (parcel.data == null) {
                    dest.writeInt(-1)
                } else {
                    // List length goes first so read knows how many ReportItem records follow;
                    // e.g. two items write 2, then two records, or a bare key for an item already
                    // written.
                    dest.writeInt(parcel.data.size)
                    for (item in parcel.data) {
                        `ReportItem$$Parcelable`.write(item, dest, flags, collection)
                    }
                }
            }

        }

        @JvmStatic
        fun read(source: Parcel, collection: IdentityCollection): ReportsResponse {
            val identityKey = source.readInt()
            if (collection.containsKey(identityKey)) {
                if (collection.isReserved(identityKey)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return collection.get(identityKey)
            } else {
                // Reserving before reading nested records marks this response as under
                // construction, so a nested back-reference to it is detected as a loop instead of
                // recursing.
                val handle = collection.reserve()
                val status = source.readString()
                val error = `Error$$Parcelable`.read(source, collection)
                var data: MutableList<ReportItem>?
                val size = source.readInt()
                if (size < 0) {
                    data = null
                } else {
                    data = ArrayList(size)
                    for (count in 0..size - 1) {
                        data.add(`ReportItem$$Parcelable`.read(source, collection))
                    }
                }
                val parcel_out = ReportsResponse(status, error, data!!)
                collection.put(handle, parcel_out)
                // Registering under both handles lets later keys in this parcel resolve to this
                // instance.
                collection.put(identityKey, parcel_out)
                return parcel_out
            }
        }
    }
}
