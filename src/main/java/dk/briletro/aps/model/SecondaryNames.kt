/*
 * Holds a Long amount, parcelled by SecondaryNames$$Parcelable as one long.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class SecondaryNames @ParcelConstructor constructor(

    val amount: Long
)
