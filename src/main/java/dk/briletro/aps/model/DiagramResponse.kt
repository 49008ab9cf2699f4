/*
 * Response envelope with a status, an Error and a DataDiagramResponse payload, for Parceler bean
 * serialization.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class DiagramResponse @ParcelConstructor constructor(
        val status: String,
        @ParcelProperty("error") val error: Error,
        @ParcelProperty("data") val data: DataDiagramResponse
)
