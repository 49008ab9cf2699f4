package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.Parcel.Serialization.BEAN
import org.parceler.ParcelConstructor

/**
 * @see SirenToken$$Parcelable Handles parsing class as Parcelable
 */

@Parcel(value = BEAN)
data class SirenToken @ParcelConstructor constructor (
  val siren_token: String
)
