/*
 * Response holding a status string, an Error and a list of ReportItem entries, parcelled by
 * ReportsResponse$$Parcelable.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class ReportsResponse @ParcelConstructor constructor(

    val status: String,

    @ParcelProperty("error")
    val error: Error,

    @ParcelProperty("data")
    val data: List<ReportItem>
)
