package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

/**
 * Periods
 */
@Parcel(Parcel.Serialization.BEAN)
data class Periods @ParcelConstructor constructor(
        val id: String,
        val title: String
)
