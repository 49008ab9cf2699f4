/*
 * Tree node with an id, three text fields, a count and child nodes, serializable through
 * Parceler's bean mode and through Java serialization.
 */
package dk.briletro.aps.model

import java.io.Serializable
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class DiagramNode @ParcelConstructor constructor(
        val id: Long,
        val slug: String,
        val title: String,
        val membership: String,
        var total_nodes: Int,
        @ParcelProperty("nodes")
        val nodes: MutableList<DiagramNode>)
    : Serializable
