/*
 * Converts a TimeLineResponse to and from an Android Parcel as a Parcelable wrapper. The static
 * write and read handle the handle, the status, then the nested Error and TimeLineData, always in
 * that fixed order. One IdentityCollection is passed down, so nested objects share handles across
 * the whole response.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `TimeLineResponse$$Parcelable`(private val timeLineResponse: TimeLineResponse) : Parcelable, ParcelWrapper<TimeLineResponse> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(timeLineResponse, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): TimeLineResponse {
        return timeLineResponse
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`TimeLineResponse$$Parcelable`> = object : Parcelable.Creator<`TimeLineResponse$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `TimeLineResponse$$Parcelable` {
                return `TimeLineResponse$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`TimeLineResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(timeLineResponse: TimeLineResponse, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            val existingHandle = identity.getKey(timeLineResponse)
            // -1 means this instance is new to the collection. Any other value is its earlier
            // handle, which is written alone.
            if (existingHandle != -1) {
                parcel.writeInt(existingHandle)
            } else {
                val handle = identity.put(timeLineResponse)
                parcel.writeInt(handle)
                parcel.writeString(timeLineResponse.status)
                // The nested wrappers write into the same parcel right after the status, so read
                // must call them in this same order.
                `Error$$Parcelable`.write(timeLineResponse.error, parcel, flags, identity)
                `TimeLineData$$Parcelable`.write(timeLineResponse.data, parcel, flags, identity)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): TimeLineResponse {
            val ppresent = parcel.readInt()
            if (identity.containsKey(ppresent)) {
                // A reserved but unfilled handle means the response refers back to itself while it
                // is being built, which the constructor cannot resolve.
                if (identity.isReserved(ppresent)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(ppresent) as TimeLineResponse
            } else {
                // Reserving the slot first lets nested reads detect a reference back to this
                // response.
                val pobject = identity.reserve()
                val preturn_: TimeLineResponse
                val status = parcel.readString()
                var preturn_0: Error
                preturn_0 = `Error$$Parcelable`.read(parcel, identity)
                var preturn_1: TimeLineData
                preturn_1 = `TimeLineData$$Parcelable`.read(parcel, identity)
                preturn_ = TimeLineResponse(status = status, error = preturn_0, data = preturn_1)
                // Registering under both keys lets later references by the parcel handle reuse
                // this instance.
                identity.put(pobject, preturn_)
                identity.put(ppresent, preturn_)
                return preturn_
            }
        }
    }
}
