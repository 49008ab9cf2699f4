/*
 * Response envelope holding a status string, an Error and a list of diagram nodes, for Parceler
 * bean serialization.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class DiagramNodes @ParcelConstructor constructor(
        val status: String,
        @ParcelProperty("error")
        val error: Error,
        @ParcelProperty("data")
        val data: List<DiagramNode>)
