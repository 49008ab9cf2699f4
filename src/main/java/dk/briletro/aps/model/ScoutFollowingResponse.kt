/*
 * Response of a status string, an Error and a mutable ArrayList of FollowedItems, parcelled by
 * ScoutFollowingResponse$$Parcelable.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class ScoutFollowingResponse @ParcelConstructor constructor(

    val status: String,

    @ParcelProperty("error")
    val error: Error,

    @ParcelProperty("data")
    val data: ArrayList<FollowedItems>
)
