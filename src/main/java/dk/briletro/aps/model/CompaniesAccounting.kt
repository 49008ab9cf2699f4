/*
 * Pairs a status string with a Stats payload and is parcelled by Parceler through its constructor.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class CompaniesAccounting @ParcelConstructor constructor(
    val status: String,
    @ParcelProperty("data") val data: Stats
)
