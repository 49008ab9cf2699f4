/*
 * Flattens a LoginResponse into a Parcel and back. It writes the status string and then hands the
 * Error and the UserData to their own parcel helpers with the same IdentityCollection, so an
 * instance shared between them keeps one key. write emits a key and, only the first time an
 * instance is seen, its fields. read takes the key and either returns the instance already built
 * under it or reads status, Error and UserData in that order and constructs the response.
 */
package dk.briletro.aps.user

import android.os.Parcel
import android.os.Parcelable
import dk.briletro.aps.model.Error
import dk.briletro.aps.model.`Error$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `LoginResponse$$Parcelable`(private val loginResponse: LoginResponse?) : Parcelable,
    ParcelWrapper<LoginResponse> {
    override fun getParcel(): LoginResponse? {
        return loginResponse
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Because each top-level write starts a new collection, identity is only shared within one
        // parcel.
        `LoginResponse$$Parcelable`.write(loginResponse, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`LoginResponse$$Parcelable`> =
            object : Parcelable.Creator<`LoginResponse$$Parcelable`> {
                override fun createFromParcel(source: Parcel): `LoginResponse$$Parcelable` {
                    return `LoginResponse$$Parcelable`(
                        `LoginResponse$$Parcelable`.read(
                            source,
                            IdentityCollection()
                        )
                    )
                }

                override fun newArray(size: Int): Array<`LoginResponse$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        public fun write(
            loginResponse: LoginResponse?,
            dest: Parcel,
            flags: Int,
            collection: IdentityCollection
        ) {
            val parcelableId: Int = collection.getKey(loginResponse)
            // A key other than -1 means this instance was already written through this collection,
            // so the reader will look it up instead of reading fields. The response must not be
            // null, because the fields path dereferences it.
            if (parcelableId != -1)
                dest.writeInt(parcelableId)
            else {
                dest.writeInt(collection.put(loginResponse))
                dest.writeString(loginResponse!!.status)
                `Error$$Parcelable`.write(loginResponse.error, dest, flags, collection)
                `UserData$$Parcelable`.write(
                    loginResponse.data,
                    dest,
                    flags,
                    collection
                )
            }
        }

        @JvmStatic
        public fun read(
            `in`: Parcel,
            collection: IdentityCollection
        ): LoginResponse {
            val parcelableId: Int = `in`.readInt()
            if (collection.containsKey(parcelableId)) {
                // A reserved key has been taken but not yet filled, which means the parcel refers
                // back to a response that is still being read. The constructor needs all fields
                // first, so this cannot be resolved.
                if (collection.isReserved(parcelableId))
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                var result: LoginResponse = collection.get(parcelableId) as LoginResponse
                return result
            } else {
                val key: Int = collection.reserve()
                val status: String = `in`.readString()
                var error: Error = `Error$$Parcelable`.read(`in`, collection)
                var data: UserData = `UserData$$Parcelable`.read(`in`, collection)
                val response: LoginResponse =
                    LoginResponse(status, error, data)
                collection.put(key, response)
                collection.put(parcelableId, response)
                return response
            }
        }
    }
}
