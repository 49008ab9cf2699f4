/*
 * Lets a CompaniesCloseByResponse travel in an Android Parcel, with static write and read routines
 * that lay out and rebuild its fields. Both routines share an IdentityCollection that maps each
 * object to an int key, so an instance met twice is written once and afterwards only by its key. A
 * record is the key, then status, the Error block, and a count followed by one CloseByData block
 * per item. read must consume the fields in exactly this order.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("DEPRECATION")
class `CompaniesCloseByResponse$$Parcelable`(`object`: CompaniesCloseByResponse) : Parcelable, ParcelWrapper<CompaniesCloseByResponse> {

    private val companiesCloseByResponse: CompaniesCloseByResponse

    init {
        this.companiesCloseByResponse = `object`
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each top-level write starts a fresh IdentityCollection, so keys only dedupe within this
        // one parcel.
        `CompaniesCloseByResponse$$Parcelable`.write(companiesCloseByResponse, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): CompaniesCloseByResponse {
        return companiesCloseByResponse
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`CompaniesCloseByResponse$$Parcelable`> = object : Parcelable.Creator<`CompaniesCloseByResponse$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `CompaniesCloseByResponse$$Parcelable` {
                // Mirrors writeToParcel by decoding with a new, empty IdentityCollection.
                return `CompaniesCloseByResponse$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`CompaniesCloseByResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun write(companiesCloseByResponse: CompaniesCloseByResponse, parcel: Parcel, parcelFlags: Int, identity: IdentityCollection) {
            // A key other than -1 means this exact instance was already written earlier in this
            // pass.
            val identityKey = identity.getKey(companiesCloseByResponse)
            if (identityKey != -1) {
                // Already written: only store a reference to it
                parcel.writeInt(identityKey)
            } else {
                // put registers the instance and returns its new key, which is written first so
                // read can match it.
                parcel.writeInt(identity.put(companiesCloseByResponse))
                parcel.writeString(companiesCloseByResponse.status)
                `Error$$Parcelable`.write(companiesCloseByResponse.error, parcel, parcelFlags, identity)
                if (companiesCloseByResponse.data == null) {
                    parcel.writeInt(-1)
                } else {
                    // Example: two items write the int 2, then two CloseByData blocks, each led by
                    // its own key.
                    parcel.writeInt(companiesCloseByResponse.data.size)
                    for (arrayListItem in companiesCloseByResponse.data) {
                        `CloseByData$$Parcelable`.write(arrayListItem, parcel, parcelFlags, identity)
                    }
                }
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun read(parcel: Parcel, identity: IdentityCollection): CompaniesCloseByResponse {
            val identityKey = parcel.readInt()
            // A known key means the object was already rebuilt, so the cached instance is returned
            // without reading any fields.
            if (identity.containsKey(identityKey)) {
                // A reserved key belongs to an object still under construction, which a
                // constructor-built object cannot reference.
                if (identity.isReserved(identityKey)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(identityKey) as CompaniesCloseByResponse
            }
            var companiesCloseByResponse: CompaniesCloseByResponse
            // Reserving before reading nested objects keeps read-side keys in the same order the
            // write side assigned them.
            val reservation = identity.reserve()
            val status = parcel.readString()
            val error: Error = `Error$$Parcelable`.read(parcel, identity)
            var data_ = parcel.readInt()
            val data: ArrayList<CloseByData>?
            if (data_ < 0) {
                data = null
            } else {
                data = ArrayList<CloseByData>(data_)
                for (i in 0 until data_) {
                    data.add(`CloseByData$$Parcelable`.read(parcel, identity))
                }
            }
            // status!! and data!! throw if the stream held a null string or a negative count,
            // since the constructor needs non-null values.
            companiesCloseByResponse = CompaniesCloseByResponse(status!!, error, data!!)
            // The object fills both the reserved slot and the streamed key, so later references by
            // either key resolve to it.
            identity.put(reservation, companiesCloseByResponse)
            identity.put(identityKey, companiesCloseByResponse)
            return companiesCloseByResponse
        }
    }
}
