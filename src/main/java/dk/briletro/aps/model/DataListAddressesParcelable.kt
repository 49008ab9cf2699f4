/*
 * Converts a DataListAddresses to Parcel data and back, tracking identities so an instance met
 * twice in one pass is written once and read back as one object. Its record is the identity key
 * followed by the address, period and location, each written by its own Parcelable code, and read
 * must take them in that order.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * The wrapper starts a new IdentityCollection for each top-level write or read, so identity
 * sharing spans only that one call.
 */
class `DataListAddresses$$Parcelable`(private val dataListAddresses: DataListAddresses?) : Parcelable,
    ParcelWrapper<DataListAddresses> {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(dataListAddresses, dest, flags, IdentityCollection())
    }

    override fun getParcel(): DataListAddresses? {
        return dataListAddresses
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`DataListAddresses$$Parcelable`> = object :
            Parcelable.Creator<`DataListAddresses$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `DataListAddresses$$Parcelable` {
                return `DataListAddresses$$Parcelable`(
                    read(
                        source,
                        IdentityCollection()
                    )
                )
            }

            override fun newArray(size: Int): Array<`DataListAddresses$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(
            dataListAddresses: DataListAddresses?,
            dest: Parcel,
            flags: Int,
            identityCollection: IdentityCollection
        ) {
            val key = identityCollection.getKey(dataListAddresses)
            // A key other than -1 means this instance is already in the stream, so only the key is
            // written as a back-reference.
            if (key != -1) {
                dest.writeInt(key)
            } else {
                // put returns the new key that heads the full record.
                dest.writeInt(identityCollection.put(dataListAddresses))
                dest.writeParcelable(dataListAddresses!!.address, flags)
                dest.writeParcelable(dataListAddresses.period, flags)
                dest.writeParcelable(dataListAddresses.location, flags)
            }
        }

        @JvmStatic
        fun read(
            source: Parcel,
            identityCollection: IdentityCollection
        ): DataListAddresses? {
            val _identityKey = source.readInt()
            if (identityCollection.containsKey(_identityKey)) {
                // A reserved key belongs to an instance still being built higher up, so there is
                // no instance to return and reading stops with ParcelerRuntimeException.
                if (identityCollection.isReserved(_identityKey)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection[_identityKey] as DataListAddresses?
            }
            val _instance: DataListAddresses
            // The slot is reserved before the nested reads, which is what makes a loop back to
            // this instance detectable.
            val _identity = identityCollection.reserve()
            // The wrapper's class loader resolves the nested types; !! throws if a null value was
            // written.
            val address = source.readParcelable<AddressList>(`DataListAddresses$$Parcelable`::class.java.classLoader)!!
            val period = source.readParcelable<Period>(`DataListAddresses$$Parcelable`::class.java.classLoader)!!
            val location = source.readParcelable<Location>(`DataListAddresses$$Parcelable`::class.java.classLoader)!!
            _instance = DataListAddresses(
                address,
                period,
                location,
            )
            // Both keys map to the result so later back-references find it.
            identityCollection.put(_identity, _instance)
            identityCollection.put(_identityKey, _instance)
            return _instance
        }
    }
}
