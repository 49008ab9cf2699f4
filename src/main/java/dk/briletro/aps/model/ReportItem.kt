/*
 * Immutable report entry of four strings, serialized field by field by ReportItem$$Parcelable.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class ReportItem @ParcelConstructor constructor(
    val id: String,
    val title: String,
    val url: String,
    val type: String
)
