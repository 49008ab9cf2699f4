package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

/**
 * Object for owners.
 *
 * Decorated with Parceler so the class can be made Parcelable.
 */
@Parcel(Parcel.Serialization.BEAN)
data class Owners @ParcelConstructor constructor(
    @ParcelProperty("legal")
    val legal: List<ShortData>,
    @ParcelProperty("beneficial")
    val beneficial: List<ShortData>,
    @ParcelProperty("ultimate")
    val ultimate: List<ShortData>
)
