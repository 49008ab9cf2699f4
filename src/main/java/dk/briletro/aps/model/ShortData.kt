package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.Parcel.Serialization.BEAN
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

/**
 * @see ShortData$$Parcelable Handles parsing class as Parcelable
 */

@Parcel(value = BEAN)
data class ShortData @ParcelConstructor constructor (
  val id: Long,
  val slug: String,
  val title: String,
  @ParcelProperty("address") val address: Address,
  val notes: String
)
