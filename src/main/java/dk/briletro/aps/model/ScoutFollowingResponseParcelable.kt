/*
 * Moves a ScoutFollowingResponse through an Android Parcel as an identity key, the status string,
 * the nested Error record and a count-prefixed list of FollowedItems. Error goes through its
 * wrapper's static write and read with the shared IdentityCollection. Each list element is instead
 * written with the platform's writeParcelable and read with readParcelable, so elements are not
 * tracked by the collection and each occurrence is written in full on its own. read must take
 * values in the same order write emits them.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ScoutFollowingResponse$$Parcelable`(response: ScoutFollowingResponse) : Parcelable, ParcelWrapper<ScoutFollowingResponse> {
    private val scoutFollowingResponse: ScoutFollowingResponse = response

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(scoutFollowingResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): ScoutFollowingResponse {
        return scoutFollowingResponse
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`ScoutFollowingResponse$$Parcelable`> = object : Parcelable.Creator<`ScoutFollowingResponse$$Parcelable`> {
            override fun createFromParcel(input: Parcel): `ScoutFollowingResponse$$Parcelable` {
                return `ScoutFollowingResponse$$Parcelable`(read(input, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`ScoutFollowingResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(parcel: ScoutFollowingResponse, dest: Parcel, flags: Int, collection: IdentityCollection) {
            val identityKey = collection.getKey(parcel)
            // Repeat of an instance already in this collection: write just its key.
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
                    dest.writeInt(parcel.data.size)
                    for (item in parcel.data) {
                        // writeParcelable records the element's class name before its contents,
                        // which is what lets readParcelable below find the matching CREATOR.
                        dest.writeParcelable(item, flags)
                    }
                }
            }

        }

        @JvmStatic
        fun read(source: Parcel, collection: IdentityCollection): ScoutFollowingResponse {
            val identityKey = source.readInt()
            if (collection.containsKey(identityKey)) {
                if (collection.isReserved(identityKey)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return collection.get(identityKey)
            } else {
                // Reserve first so a nested back-reference to this response, while it is being
                // read, triggers the loop exception above instead of endless recursion.
                val handle = collection.reserve()
                val status = source.readString()
                val error = `Error$$Parcelable`.read(source, collection)
                var data: ArrayList<FollowedItems>?
                val size = source.readInt()
                if (size < 0) {
                    data = null
                } else {
                    data = ArrayList(size)
                    for (count in 0..size - 1) {
                        // The class loader of this wrapper resolves the class name written by
                        // writeParcelable, so FollowedItems must be loadable from it.
                        data.add(source.readParcelable<FollowedItems>(`ScoutFollowingResponse$$Parcelable`::class.java.getClassLoader()))
                    }
                }
                val parcel_out = ScoutFollowingResponse(status, error, data!!)
                collection.put(handle, parcel_out)
                collection.put(identityKey, parcel_out)
                return parcel_out
            }
        }
    }
}
