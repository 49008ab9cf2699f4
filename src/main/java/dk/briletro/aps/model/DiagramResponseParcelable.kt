/*
 * Wraps a DiagramResponse as a Parcelable by writing the status string, then handing error and
 * data to their own static writers with one shared IdentityCollection. read mirrors that order, so
 * any change to the field sequence in write must be matched in read. An instance met twice within
 * one parcel is written as its key the second time.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DiagramResponse$$Parcelable`(private val diagramResponse: DiagramResponse) : Parcelable, ParcelWrapper<DiagramResponse> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(diagramResponse, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): DiagramResponse {
        return diagramResponse
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`DiagramResponse$$Parcelable`> = object : Parcelable.Creator<`DiagramResponse$$Parcelable`> {


            override fun createFromParcel(parcel: Parcel): `DiagramResponse$$Parcelable` {
                return `DiagramResponse$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DiagramResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }


        @JvmStatic
        fun write(diagramResponse: DiagramResponse, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // -1 means this instance is new in this parcel; any other key means only the key is
            // written.
            val key = identityCollection.getKey(diagramResponse)
            if (key != -1) {
                parcel.writeInt(key)
                return
            }
            val id = identityCollection.put(diagramResponse)
            parcel.writeInt(id)
            parcel.writeString(diagramResponse.status)
            // Error goes before data; read depends on that order.
            `Error$$Parcelable`.write(diagramResponse.error, parcel, flags, identityCollection)
            `DataDiagramResponse$$Parcelable`.write(diagramResponse.data, parcel, flags, identityCollection)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): DiagramResponse {
            val id: Int = parcel.readInt()
            // A still-reserved id means this object is mid-construction, so the back-reference
            // cannot be satisfied.
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(id)
            }
            // Reserve first so a nested reader that meets this id again can detect the loop.
            val key = identityCollection.reserve()
            val status: String = parcel.readString()
            val error = `Error$$Parcelable`.read(parcel, identityCollection)
            val data = `DataDiagramResponse$$Parcelable`.read(parcel, identityCollection)
            val nomination = DiagramResponse(status, error, data!!)
            // Recording the instance under both keys finishes its reservation and serves later
            // references.
            identityCollection.put(key, nomination)
            identityCollection.put(id, nomination)

            return nomination
        }
    }



}
