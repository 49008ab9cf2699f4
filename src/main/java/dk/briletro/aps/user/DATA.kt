/*
 * Holds an id fixed at construction and a mutable followed flag that defaults to false.
 */
package dk.briletro.aps.user

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class DATA
@ParcelConstructor constructor(
    val id: Long
) {
    @ParcelProperty("is_followed")
    var is_followed: Boolean = false
}
