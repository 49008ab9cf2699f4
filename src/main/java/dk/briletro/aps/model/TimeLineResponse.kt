/*
 * Pairs a status string with an Error and a TimeLineData page, rebuilt by Parceler through its
 * constructor.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class TimeLineResponse @ParcelConstructor constructor(
    val status: String,
    @ParcelProperty("error") val error: Error,
    @ParcelProperty("data") val data: TimeLineData
)
