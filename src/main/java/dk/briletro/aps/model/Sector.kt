package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.Parcel.Serialization.BEAN
import org.parceler.ParcelConstructor

/**
 * @see Sector$$Parcelable Handles parsing class as Parcelable
 */

@Parcel(value = BEAN)
data class Sector @ParcelConstructor constructor (
  val code: String,
  val text: String
)
