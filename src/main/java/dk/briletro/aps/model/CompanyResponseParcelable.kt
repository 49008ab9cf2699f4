/*
 * Serializes a CompanyResponse into an Android Parcel and rebuilds it, and wraps the instance so
 * Android can pass it as a Parcelable. write emits an identity key, the status, the Error block, a
 * list count and then each DataResponse block; read takes them back in that same order. An
 * IdentityCollection passed down to the nested Error and DataResponse routines makes an instance
 * seen twice come back as the same object.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("DEPRECATION")
class `CompanyResponse$$Parcelable`(`object`: CompanyResponse) : Parcelable, ParcelWrapper<CompanyResponse> {

    private val companyResponse: CompanyResponse

    init {
        this.companyResponse = `object`
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new IdentityCollection per top-level write limits key reuse to this single parcel.
        `CompanyResponse$$Parcelable`.write(companyResponse, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): CompanyResponse {
        return companyResponse
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`CompanyResponse$$Parcelable`> = object : Parcelable.Creator<`CompanyResponse$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `CompanyResponse$$Parcelable` {
                return `CompanyResponse$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`CompanyResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun write(companyResponse: CompanyResponse, parcel: Parcel, parcelFlags: Int, identity: IdentityCollection) {
            // -1 means the instance has not been written yet in this pass, so its full fields
            // follow.
            val identityKey = identity.getKey(companyResponse)
            if (identityKey != -1) {
                // Already written: only store a reference to it
                parcel.writeInt(identityKey)
            } else {
                // The key comes from registering the instance and precedes its fields so read can
                // recognise it.
                parcel.writeInt(identity.put(companyResponse))
                parcel.writeString(companyResponse.status)
                `Error$$Parcelable`.write(companyResponse.error, parcel, parcelFlags, identity)
                if (companyResponse.data == null) {
                    parcel.writeInt(-1)
                } else {
                    // The size tells read how many DataResponse blocks follow; three items write 3
                    // and then three blocks.
                    parcel.writeInt(companyResponse.data.size)
                    for (arrayListItem in companyResponse.data) {
                        `DataResponse$$Parcelable`.write(arrayListItem, parcel, parcelFlags, identity)
                    }
                }
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun read(parcel: Parcel, identity: IdentityCollection): CompanyResponse {
            val identityKey = parcel.readInt()
            // A key already present returns the earlier object, keeping shared references shared
            // after reading.
            if (identity.containsKey(identityKey)) {
                // A reserved key marks an object whose fields are still being read, so it cannot
                // be handed out yet.
                if (identity.isReserved(identityKey)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(identityKey) as CompanyResponse
            }
            var companyResponse: CompanyResponse
            // The slot is claimed before nested reads so their keys line up with the order used on
            // the write side.
            val reservation = identity.reserve()
            val status = parcel.readString()
            val error: Error = `Error$$Parcelable`.read(parcel, identity)
            var data_ = parcel.readInt()
            val data: ArrayList<DataResponse>?
            if (data_ < 0) {
                data = null
            } else {
                // The List field is rebuilt as an ArrayList sized from the count read just above.
                data = ArrayList<DataResponse>(data_)
                for (i in 0 until data_) {
                    data.add(`DataResponse$$Parcelable`.read(parcel, identity)!!)
                }
            }
            // A null status or a negative count makes the !! throw here rather than reach the
            // constructor.
            companyResponse = CompanyResponse(status!!, error, data!!)
            // Storing under both the reservation and the streamed key lets later references find
            // this object.
            identity.put(reservation, companyResponse)
            identity.put(identityKey, companyResponse)
            return companyResponse
        }
    }
}
