/*
 * Error payload of an integer code and a message, Parceler-serializable.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class Error @ParcelConstructor constructor(
        val code: Int,
        val message: String
)
