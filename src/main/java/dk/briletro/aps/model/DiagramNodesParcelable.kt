/*
 * Wraps a DiagramNodes response as a Parcelable. write emits the status, then the Error through
 * its own writer, then the node list through DiagramNode's writer. One IdentityCollection is
 * passed to all of them, so the same Error or node instance appearing more than once is written in
 * full only once. read consumes the same fields in the same order.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DiagramNodes$$Parcelable`(private val diagramNodes: DiagramNodes) : Parcelable, ParcelWrapper<DiagramNodes> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(diagramNodes, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): DiagramNodes {
        return diagramNodes
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`DiagramNodes$$Parcelable`> = object : Parcelable.Creator<`DiagramNodes$$Parcelable`> {


            override fun createFromParcel(parcel: Parcel): `DiagramNodes$$Parcelable` {
                return `DiagramNodes$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DiagramNodes$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }


        @JvmStatic
        fun write(diagramNodes: DiagramNodes, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // Any value other than -1 means this response was already written, so only its key is
            // written.
            val key = identityCollection.getKey(diagramNodes)
            if (key != -1) {
                parcel.writeInt(key)
                return
            }
            // The key is assigned before nested writes, so anything reached again inside error or
            // data is written as this key.
            val id = identityCollection.put(diagramNodes)
            parcel.writeInt(id)
            parcel.writeString(diagramNodes.status)
            // Passing the same collection lets an Error shared with another object be written
            // once.
            `Error$$Parcelable`.write(diagramNodes.error, parcel, flags, identityCollection)
            // A count of -1 marks a null list; zero writes the count with no node records after
            // it.
            if (diagramNodes.data == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(diagramNodes.data.size)
                for (diagramNode in diagramNodes.data) {
                    `DiagramNode$$Parcelable`.write(diagramNode, parcel, flags, identityCollection)
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): DiagramNodes {
            val id: Int = parcel.readInt()
            // A reserved id here means this response is still being read, so the constructor
            // cannot be called yet.
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(id)
            }
            // The slot is reserved before the nested reads so a loop back to this object is
            // detected.
            val key = identityCollection.reserve()
            val status: String = parcel.readString()
            val error = `Error$$Parcelable`.read(parcel, identityCollection)

            val data: ArrayList<DiagramNode>?

            val size: Int = parcel.readInt()
            if (size < 0) {
                data = null
            } else {
                data = ArrayList<DiagramNode>(size)
                for (i in 0..size-1) {
                    data.add(`DiagramNode$$Parcelable`.read(parcel, identityCollection))
                }

            }

            val nomination = DiagramNodes(status, error, data!!)
            // Both keys map to the finished response so later references to it resolve.
            identityCollection.put(key, nomination)
            identityCollection.put(id, nomination)

            return nomination
        }
    }



}
