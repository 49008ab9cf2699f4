/*
 * Wraps a SecondaryNames so it can cross an Android Parcel as an identity key followed by its
 * amount as a long. writeToParcel and CREATOR each start a fresh IdentityCollection, so keys only
 * refer back to objects written earlier in the same parcel operation. The static write and read
 * take the collection as a parameter, so a caller can share one collection across nested records.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SecondaryNames$$Parcelable`(names: SecondaryNames) : Parcelable, ParcelWrapper<SecondaryNames> {
    private val secondaryNames: SecondaryNames = names

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(secondaryNames, dest, flags, IdentityCollection())
    }

    override fun getParcel(): SecondaryNames? {
        return secondaryNames
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`SecondaryNames$$Parcelable`> = object : Parcelable.Creator<`SecondaryNames$$Parcelable`> {
            override fun createFromParcel(input: Parcel): `SecondaryNames$$Parcelable` {
                return `SecondaryNames$$Parcelable`(read(input, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`SecondaryNames$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(parcel: SecondaryNames, dest: Parcel, flags: Int, collection: IdentityCollection) {
            val identityKey = collection.getKey(parcel)
            // Key found means this exact instance was already written; only the key is emitted,
            // not the amount again.
            if (identityKey != -1) {
                dest.writeInt(identityKey)
            } else {
                val positionHandle = collection.put(parcel)
                dest.writeInt(positionHandle)
                dest.writeLong(parcel.amount)
            }

        }

        @JvmStatic
        fun read(source: Parcel, collection: IdentityCollection): SecondaryNames {
            val identityKey = source.readInt()
            if (collection.containsKey(identityKey)) {
                // A key still reserved belongs to an object whose read has not finished, so
                // returning it would hand out a half-built instance.
                if (collection.isReserved(identityKey)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return collection.get(identityKey)
            } else {
                val handle = collection.reserve()
                // Read as a long to match writeLong in write; a mismatch would misalign every
                // later value in the parcel.
                val amount = source.readLong()
                val parcel_out = SecondaryNames(amount)
                collection.put(handle, parcel_out)
                collection.put(identityKey, parcel_out)
                return parcel_out
            }
        }
    }
}
