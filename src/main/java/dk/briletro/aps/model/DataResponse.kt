/*
 * Holds one page of CompanyShort items with a title, scope, count, page and pageCount, laid out
 * for Parceler bean serialization.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class DataResponse @ParcelConstructor constructor(
    val title: String,
    val scope: String,
    val count: Int,
    val page: Int,
    val pageCount: Int,
    @ParcelProperty("items") var items: List<CompanyShort>
)
