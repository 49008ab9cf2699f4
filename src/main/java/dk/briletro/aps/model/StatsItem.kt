/*
 * A value with its unit and period, handed between components through Parceler.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class StatsItem @ParcelConstructor constructor(val value: Float, val unit: String, val period: String)
