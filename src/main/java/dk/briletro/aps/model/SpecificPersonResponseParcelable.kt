/*
 * Converts a SpecificPersonResponse to and from a Parcel. It writes the identity index and status,
 * then hands the error to the Error writer and the data to the SpecificPersonData writer, all
 * sharing one IdentityCollection. read takes the values back in that order and fails on a reply
 * that refers back to itself before it is built.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SpecificPersonResponse$$Parcelable`(private val specificPersonResponse: SpecificPersonResponse?) : Parcelable, ParcelWrapper<SpecificPersonResponse?> {
    override fun getParcel() = specificPersonResponse

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(specificPersonResponse, dest, flags, IdentityCollection())
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`SpecificPersonResponse$$Parcelable`> = object : Parcelable.Creator<`SpecificPersonResponse$$Parcelable`> {
            override fun createFromParcel(source: Parcel) = `SpecificPersonResponse$$Parcelable`(read(source, IdentityCollection()))
            override fun newArray(size: Int) = arrayOfNulls<`SpecificPersonResponse$$Parcelable`?>(size)
        }

        @JvmStatic
        fun write(`object`: SpecificPersonResponse?, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            // A reply already written in this pass is stored only as its earlier index.
            var index = identity.getKey(`object`)
            if (index != -1) {
                parcel.writeInt(index)
                return
            }
            // Registering before the fields are written lets the nested writers emit a
            // back-reference if they meet this reply again.
            index = identity.put(`object`)
            parcel.writeInt(index)

            // A non-null reply is required here; a null one throws after its index is written.
            parcel.writeString(`object`!!.status)
            `Error$$Parcelable`.write(`object`.error, parcel, flags, identity)
            `SpecificPersonData$$Parcelable`.write(`object`.data, parcel, flags, identity)
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): SpecificPersonResponse? {
            val `object`: SpecificPersonResponse?
            var isMember: Boolean
            val id = parcel.readInt()
            if (identity.containsKey(id)) {
                isMember = identity.isReserved(id)
                // The id is reserved but has no object yet, so a nested value points back at a
                // reply still waiting on its constructor arguments.
                if (isMember) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    `object` = identity.get(id) as SpecificPersonResponse?
                }
            } else {
                // The slot is reserved before the error and data are read so that a loop back to
                // this reply can be detected.
                val assignedIdent = identity.reserve()
                val _status = parcel.readString()
                val _error = `Error$$Parcelable`.read(parcel, identity)
                val _data = `SpecificPersonData$$Parcelable`.read(parcel, identity)
                // The status and data must be non-null, or the !! throws; the error is passed on
                // as read.
                `object` = SpecificPersonResponse(_status!!, _error, _data!!)
                identity.put(assignedIdent, `object`)
            }
            // Maps the leading id so that later back-references in this read return the same reply
            // instance.
            identity.put(id, `object`)
            return `object`
        }
    }
}
