/*
 * Immutable postal address of five string fields, rebuilt by Parceler through its annotated
 * constructor.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class Address @ParcelConstructor constructor(
    val address_1: String,
    val address_2: String,
    val zip: String,
    val city: String,
    val country: String
) {
}
