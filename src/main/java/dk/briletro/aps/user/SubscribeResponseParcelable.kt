/*
 * Moves a SubscribeResponse through an Android Parcel. write sends a key, the status string, and
 * then the Error and the DATA through their own helpers, all sharing one IdentityCollection. read
 * consumes the same sequence and calls the constructor. Because nested reads take keys from the
 * same collection, changing the order of fields on one side without the other misaligns every
 * later value.
 */
package dk.briletro.aps.user

import android.os.Parcel
import android.os.Parcelable
import dk.briletro.aps.model.Error
import dk.briletro.aps.model.`Error$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SubscribeResponse$$Parcelable`(private val subscribeResponse: SubscribeResponse?) : Parcelable,
    ParcelWrapper<SubscribeResponse> {
    override fun getParcel(): SubscribeResponse? {
        return subscribeResponse
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `SubscribeResponse$$Parcelable`.write(subscribeResponse, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`SubscribeResponse$$Parcelable`> =
            object : Parcelable.Creator<`SubscribeResponse$$Parcelable`> {
                override fun createFromParcel(source: Parcel): `SubscribeResponse$$Parcelable` {
                    return `SubscribeResponse$$Parcelable`(
                        `SubscribeResponse$$Parcelable`.read(
                            source,
                            IdentityCollection()
                        )
                    )
                }

                override fun newArray(size: Int): Array<`SubscribeResponse$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        public fun write(
            subscribeResponse: SubscribeResponse?,
            dest: Parcel,
            flags: Int,
            collection: IdentityCollection
        ) {
            // For example, a first write of a response whose DATA has id 42 and is followed emits
            // the response key, the status, the Error block, then the DATA key, 42 as a long and 1
            // twice. Writing the same response again emits only its key.
            val parcelableId: Int = collection.getKey(subscribeResponse)
            if (parcelableId != -1)
                dest.writeInt(parcelableId)
            else {
                dest.writeInt(collection.put(subscribeResponse))
                dest.writeString(subscribeResponse!!.status)
                `Error$$Parcelable`.write(
                    subscribeResponse.error,
                    dest,
                    flags,
                    collection
                )
                `DATA$$Parcelable`.write(
                    subscribeResponse.data,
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
        ): SubscribeResponse {
            val parcelableId: Int = `in`.readInt()
            if (collection.containsKey(parcelableId)) {
                if (collection.isReserved(parcelableId))
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                var result: SubscribeResponse = collection.get(parcelableId) as SubscribeResponse
                return result
            } else {
                // The outer key is reserved before the Error and DATA reads so that those reads
                // receive later keys, in the same order in which write put the instances into its
                // collection.
                val key: Int = collection.reserve()
                val status: String = `in`.readString()
                var error: Error = `Error$$Parcelable`.read(`in`, collection)
                var data: DATA = `DATA$$Parcelable`.read(`in`, collection)
                val response: SubscribeResponse =
                    SubscribeResponse(status, error, data)
                // Both the reserved key and the key read from the parcel are bound to the finished
                // response, so a later reference under either key resolves to this instance.
                collection.put(key, response)
                collection.put(parcelableId, response)
                return response
            }
        }
    }
}
