package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.Parcel.Serialization.BEAN
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

/**
 * @see SirenTokenResponse$$Parcelable Handles parsing class as Parcelable
 */

@Parcel(value = BEAN)
data class SirenTokenResponse @ParcelConstructor constructor (
  val status: String,
  @ParcelProperty("error") val error: Error,
  @ParcelProperty("data") val data: SirenToken
)
