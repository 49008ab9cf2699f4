/*
 * Holds one page of timeline results: paging numbers, years, sections and events. Parceler
 * serializes it as a bean and rebuilds it through the constructor.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class TimeLineData @ParcelConstructor constructor (
    val register_date: String,
    val count: Int,
    val page: Int,
    val pageCount: Int,
    val years: List<Int?>,
    val sections: List<String>,
    @ParcelProperty("events") val events: List<ItemEvent>
)
