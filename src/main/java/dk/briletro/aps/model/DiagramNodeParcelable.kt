/*
 * Wraps one DiagramNode as an Android Parcelable and flattens its whole child tree into the
 * Parcel. writeToParcel and createFromParcel each start a fresh IdentityCollection, and the static
 * write and read recurse through child nodes sharing it, so each instance is stored once and later
 * occurrences become a key. read must consume fields in exactly the order write emits them.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DiagramNode$$Parcelable`(private val diagramNode: DiagramNode) : Parcelable, ParcelWrapper<DiagramNode> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(diagramNode, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): DiagramNode {
        return diagramNode
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android looks when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`DiagramNode$$Parcelable`> = object : Parcelable.Creator<`DiagramNode$$Parcelable`> {


            override fun createFromParcel(parcel: Parcel): `DiagramNode$$Parcelable` {
                return `DiagramNode$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DiagramNode$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }


        @JvmStatic
        fun write(diagramNode: DiagramNode, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 for an instance not yet written; any other value means only its key
            // is written.
            val key = identityCollection.getKey(diagramNode)
            if (key != -1) {
                parcel.writeInt(key)
                return
            }
            // Register this node before its children, so a repeated child writes just a key.
            // Example: a root whose list holds child A twice writes A's full record once, then A's
            // key alone.
            val id = identityCollection.put(diagramNode)
            parcel.writeInt(id)
            parcel.writeLong(diagramNode.id)
            parcel.writeString(diagramNode.slug)
            parcel.writeString(diagramNode.title)
            parcel.writeString(diagramNode.membership)
            parcel.writeInt(diagramNode.total_nodes)
            // A count of -1 stands for a null list; otherwise the count comes before the children.
            if (diagramNode.nodes == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(diagramNode.nodes.size)
                for (diagramNode1 in diagramNode.nodes) {
                    `DiagramNode$$Parcelable`.write(diagramNode1, parcel, flags, identityCollection)
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): DiagramNode {
            val id: Int = parcel.readInt()
            // A known id is a back-reference; if it is still reserved, that node is still being
            // read, and the constructor cannot run until every field exists.
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(id)
            }
            // Reserving before reading children lets a child that refers back to this node be
            // caught as a loop.
            val key = identityCollection.reserve()
            val long: Long = parcel.readLong()
            val slug: String = parcel.readString()
            val title: String = parcel.readString()
            val membership: String = parcel.readString()
            val total_nodes: Int = parcel.readInt()

            val nodes: ArrayList<DiagramNode>?

            val size: Int = parcel.readInt()
            if (size < 0) {
                nodes = null
            } else {
                nodes = ArrayList<DiagramNode>(size)
                for (i in 0..size-1) {
                    nodes.add(`DiagramNode$$Parcelable`.read(parcel, identityCollection))
                }

            }


            val nomination = DiagramNode(long, slug, title, membership, total_nodes, nodes!!)
            // Storing under both keys lets later back-references in the parcel resolve to this
            // instance.
            identityCollection.put(key, nomination)
            identityCollection.put(id, nomination)

            return nomination
        }
    }



}
