/*
 * Wraps an Error as a Parcelable and provides the static write and read used by the response
 * wrappers. Each record is an identity key followed by the code and the message; when the same
 * Error instance is written again with the same IdentityCollection, only its key goes into the
 * parcel.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Error$$Parcelable`(private val error: Error) : Parcelable, ParcelWrapper<Error> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(error, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): Error {
        return error
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Error$$Parcelable`> = object : Parcelable.Creator<`Error$$Parcelable`> {


            override fun createFromParcel(parcel: Parcel): `Error$$Parcelable` {
                return `Error$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Error$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }


        @JvmStatic
        fun write(error: Error, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // A key other than -1 means this Error is already in the parcel.
            val key = identityCollection.getKey(error)
            if (key != -1) {
                parcel.writeInt(key)
                return
            }
            // put assigns the key that read will later see first.
            val id = identityCollection.put(error)
            parcel.writeInt(id)
            parcel.writeInt(error.code)
            parcel.writeString(error.message)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): Error {
            val id: Int = parcel.readInt()
            // A known id returns the Error built earlier; a reserved one cannot occur for an
            // Error, which has no nested objects.
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(id)
            }
            // Reserving keeps read in step with how write assigns keys.
            val key = identityCollection.reserve()
            val code: Int = parcel.readInt()
            val message: String = parcel.readString()
            val nomination = Error(code, message)
            // Both keys end up pointing at the new instance.
            identityCollection.put(key, nomination)
            identityCollection.put(id, nomination)

            return nomination
        }
    }



}
