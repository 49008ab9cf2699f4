/*
 * Converts a DataResponse to Parcel data and back. write and read share one IdentityCollection per
 * pass, which is also handed to CompanyShort$$Parcelable, so any object repeated within the pass
 * is stored once and restored as one instance. Both methods must keep the same record order:
 * identity key, title, scope, count, page, pageCount, item count, then the items.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * getParcel returns the wrapped value, which may be null, as given.
 */
class `DataResponse$$Parcelable`(private val dataResponse: DataResponse?) : Parcelable,
    ParcelWrapper<DataResponse> {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(dataResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): DataResponse? {
        return dataResponse
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`DataResponse$$Parcelable`> =
            object : Parcelable.Creator<`DataResponse$$Parcelable`> {
                override fun createFromParcel(source: Parcel): `DataResponse$$Parcelable` {
                    return `DataResponse$$Parcelable`(
                        read(source, IdentityCollection())
                    )
                }

                override fun newArray(size: Int): Array<`DataResponse$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun write(
            dataResponse: DataResponse?,
            dest: Parcel,
            flags: Int,
            identityCollection: IdentityCollection
        ) {
            val key = identityCollection.getKey(dataResponse)
            // A key other than -1 means this response was written earlier in the pass, so just the
            // key is emitted.
            if (key != -1) {
                dest.writeInt(key)
            } else {
                // put assigns the key that the reader later uses to resolve back-references to
                // this record.
                dest.writeInt(identityCollection.put(dataResponse))
                dest.writeString(dataResponse!!.title)
                dest.writeString(dataResponse.scope)
                dest.writeInt(dataResponse.count)
                dest.writeInt(dataResponse.page)
                dest.writeInt(dataResponse.pageCount)
                if (dataResponse.items == null) {
                    dest.writeInt(-1)
                } else {
                    // With three items the stream holds 3 followed by three CompanyShort records,
                    // or just keys for items already written.
                    dest.writeInt(dataResponse.items.size)
                    for (items in dataResponse.items) {
                        `CompanyShort$$Parcelable`.write(items, dest, flags, identityCollection)
                    }
                }
            }
        }

        @JvmStatic
        fun read(
            source: Parcel,
            identityCollection: IdentityCollection
        ): DataResponse? {
            val _identityKey = source.readInt()
            if (identityCollection.containsKey(_identityKey)) {
                // A reserved key points to a response whose construction has not finished, which
                // means the data refers back to it.
                if (identityCollection.isReserved(_identityKey)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection[_identityKey] as DataResponse?
            }
            val _instance: DataResponse
            // Reserving the slot before reading the items is what lets a self-reference be caught
            // above.
            val _identity = identityCollection.reserve()
            val title = source.readString()
            val scope = source.readString()
            val count = source.readInt()
            val page = source.readInt()
            val pageCount = source.readInt()
            val itemsIsNull = source.readInt()
            val items: MutableList<CompanyShort>?
            if (itemsIsNull < 0) {
                items = null
            } else {
                items = ArrayList(itemsIsNull)
                for (i in 0 until itemsIsNull) {
                    items.add(
                        `CompanyShort$$Parcelable`.read(
                            source,
                            identityCollection
                        )
                    )
                }
            }
            // A null title, scope or item list makes the !! checks throw before construction.
            _instance = DataResponse(
                title!!,
                scope!!,
                count,
                page,
                pageCount,
                items!!
            )
            // Mapping both the reserved slot and the stream key to the instance lets later keys
            // return this same object.
            identityCollection.put(_identity, _instance)
            identityCollection.put(_identityKey, _instance)
            return _instance
        }
    }
}
