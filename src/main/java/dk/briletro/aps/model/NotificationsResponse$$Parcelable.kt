/*
 * Converts a NotificationsResponse, with its Error and its list of NotificationsData, to and from
 * an Android Parcel, and wraps it as a Parcelable. writeToParcel and CREATOR each create a new
 * IdentityCollection and call the companion's write and read. Those share it with the nested Error
 * and NotificationsData serializers, so an instance seen twice is written once. The parcel layout
 * is token, status, error record, list size, then one record per data entry, and read follows that
 * order.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Implementation of Parcelable for turning an entire notifications response
 * into a Parcelable class.
 */
class `NotificationsResponse$$Parcelable`(response: NotificationsResponse) : Parcelable, ParcelWrapper<NotificationsResponse> {
    private var notificationsResponse: NotificationsResponse = response

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `NotificationsResponse$$Parcelable`.write(notificationsResponse, parcel, flags, IdentityCollection());
    }

    override fun getParcel(): NotificationsResponse {
        return notificationsResponse;
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<`NotificationsResponse$$Parcelable`> = object : Parcelable.Creator<`NotificationsResponse$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `NotificationsResponse$$Parcelable` {
                return `NotificationsResponse$$Parcelable`(`NotificationsResponse$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`NotificationsResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(response: NotificationsResponse, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            // A value other than -1 means this response was already written with the same
            // collection, so only its id goes out.
            val identity = collection.getKey(response)

            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                // The id is assigned before the nested records are written, so any reference back
                // to this response inside them is written as the id alone.
                val id = collection.put(response)
                parcel.writeInt(id)

                parcel.writeString(response.status)
                `Error$$Parcelable`.write(response.error, parcel, flags, collection)

                // Size -1 stands for a null list; for three entries the parcel holds 3 and then
                // three NotificationsData records.
                if (response.data == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(response.data.size)
                    response.data.forEach { `NotificationsData$$Parcelable`.write(it, parcel, flags, collection) }
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): NotificationsResponse {

            val token = parcel.readInt()

            if (collection.containsKey(token)) {
                if (collection.isReserved(token)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return collection.get(token) as NotificationsResponse
                }
            } else {
                // The token is reserved before the nested records are read, so a record carrying
                // it while the response is still being built is detected by isReserved instead of
                // being returned.
                val reservation = collection.reserve()

                val status = parcel.readString()
                val error = `Error$$Parcelable`.read(parcel, collection)
                val listSize = parcel.readInt()
                val data: ArrayList<NotificationsData>? =
                        if (listSize < 0) {
                            null
                        } else {
                            ArrayList<NotificationsData>(listSize)
                        }
                for(i in 0 until listSize)
                    data!!.add(`NotificationsData$$Parcelable`.read(parcel, collection))

                val notificationsResponse = NotificationsResponse(status, error, data!!);

                // Both entries point at the built response, so later tokens equal to this one
                // return the same object.
                collection.put(reservation, notificationsResponse);
                collection.put(token, notificationsResponse);

                return notificationsResponse
            }
        }
    }
}
