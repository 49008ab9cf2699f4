/*
 * A response record holding a status, an Error and a list of CloseByData, serialized with Parceler
 * through its constructor.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class CompaniesCloseByResponse @ParcelConstructor constructor(
    val status: String,
    @ParcelProperty("error") val error: Error,
    @ParcelProperty("data") val data: ArrayList<CloseByData>
)
