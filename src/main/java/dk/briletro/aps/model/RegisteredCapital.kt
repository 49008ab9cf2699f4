/*
 * Pairs an amount, held as a Double, with a currency string.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class RegisteredCapital @ParcelConstructor constructor(
        val amount: Double,
        val currency: String
)
