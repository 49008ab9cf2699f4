/*
 * Converts a DataDiagramResponse to Parcel data and back. The wrapper gives the companion's write
 * and read a fresh IdentityCollection, which they pass on to DiagramNode$$Parcelable, so an object
 * met twice in one pass is written once and read back as one instance. Both sides must keep the
 * same field order: identity key, id, slug, title, total_nodes, node count, then the nodes.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DataDiagramResponse$$Parcelable`(private val dataDiagramResponse: DataDiagramResponse?) :
    Parcelable,
    ParcelWrapper<DataDiagramResponse> {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(dataDiagramResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): DataDiagramResponse? {
        return dataDiagramResponse
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`DataDiagramResponse$$Parcelable`> = object :
            Parcelable.Creator<`DataDiagramResponse$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `DataDiagramResponse$$Parcelable` {
                return `DataDiagramResponse$$Parcelable`(
                    read(
                        source,
                        IdentityCollection()
                    )
                )
            }

            override fun newArray(size: Int): Array<`DataDiagramResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(
            dataDiagramResponse: DataDiagramResponse?,
            dest: Parcel,
            flags: Int,
            identityCollection: IdentityCollection
        ) {
            // A key other than -1 means this object was already written in this pass, so only that
            // key is written.
            val key = identityCollection.getKey(dataDiagramResponse)
            if (key != -1) {
                dest.writeInt(key)
            } else {
                // put registers the object and returns the key that heads its full record.
                dest.writeInt(identityCollection.put(dataDiagramResponse))
                dest.writeLong(dataDiagramResponse!!.id)
                dest.writeString(dataDiagramResponse.slug)
                dest.writeString(dataDiagramResponse.title)
                dest.writeInt(dataDiagramResponse.total_nodes)
                if (dataDiagramResponse.nodes == null) {
                    dest.writeInt(-1)
                } else {
                    // The count comes before the nodes so read knows how many records follow; two
                    // nodes give 2 and then two node records.
                    dest.writeInt(dataDiagramResponse.nodes.size)
                    for (nodes in dataDiagramResponse.nodes) {
                        `DiagramNode$$Parcelable`.write(nodes, dest, flags, identityCollection)
                    }
                }
            }
        }

        @JvmStatic
        fun read(
            source: Parcel,
            identityCollection: IdentityCollection
        ): DataDiagramResponse? {
            val _identityKey = source.readInt()
            // A reserved key belongs to an object still being built further up the call stack, so
            // the data loops back on itself.
            if (identityCollection.containsKey(_identityKey)) {
                if (identityCollection.isReserved(_identityKey)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection[_identityKey] as DataDiagramResponse?
            }
            val _instance: DataDiagramResponse
            // Reserving the slot before reading the nodes lets a node that refers back to this
            // response hit the check above instead of recursing.
            val _identity = identityCollection.reserve()
            val id = source.readLong()
            val slug = source.readString()
            val title = source.readString()
            val totalNodes = source.readInt()
            val nodesIsNull = source.readInt()
            val nodes: MutableList<DiagramNode>?
            if (nodesIsNull < 0) {
                nodes = null
            } else {
                nodes = ArrayList(nodesIsNull)
                for (i in 0 until nodesIsNull) {
                    nodes.add(
                        `DiagramNode$$Parcelable`.read(
                            source,
                            identityCollection
                        )
                    )
                }
            }
            // A null slug, title or node list makes !! throw here.
            _instance = DataDiagramResponse(
                id,
                slug!!,
                title!!,
                totalNodes,
                nodes!!
            )
            // Both the reserved slot and the stream key now resolve to the finished instance for
            // later references.
            identityCollection.put(_identity, _instance)
            identityCollection.put(_identityKey, _instance)
            return _instance
        }
    }
}
