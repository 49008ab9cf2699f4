/*
 * Carries one diagram, identified by id and slug, with its title, a node total and its list of
 * DiagramNode objects.
 */
package dk.briletro.aps.model

import java.io.Serializable
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class DataDiagramResponse @ParcelConstructor constructor(
    val id: Long,
    val slug: String,
    val title: String,
    val total_nodes: Int,
    @ParcelProperty("nodes") val nodes: MutableList<DiagramNode>
) : Serializable
