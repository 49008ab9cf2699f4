/*
 * Immutable pair of a Periods list and a Stats, which Parceler rebuilds through the annotated
 * constructor.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class Accounting @ParcelConstructor constructor(
    @ParcelProperty("periods") val periods: List<Periods>,
    @ParcelProperty("stats") val stats: Stats
) {
}
