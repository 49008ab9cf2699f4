/*
 * Company detail model built from JSON and from Parceler through its constructor. The two follow
 * flags are mutable and stay false until they are set after construction.
 */
package dk.briletro.aps.model

import com.google.gson.annotations.SerializedName
import dk.briletro.aps.utils.Status
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class SpecificCompanyData @ParcelConstructor constructor(
    val id: Long,
    val slug: String,
    val type: String,
    val title: String,
    @SerializedName("status")
    val status: Status,
    val register_date: String,
    val advertising_protected: Boolean,
    @ParcelProperty("accounting")
    val accounting: Accounting,
    @ParcelProperty("basic_data")
    val basic_data: BasicData,
    @ParcelProperty("relations")
    val relations: Relations,
    @ParcelProperty("owners")
    val owners: Owners,
    @ParcelProperty("finances")
    val finances: Finances,


    )
{
    /**
     * These flags are outside the constructor, so the data class's equals, hashCode and toString
     * ignore them.
     */
    @ParcelProperty("is_followed")
    var is_followed: Boolean = false
    @ParcelProperty("can_follow")
    var can_follow: Boolean = false
}
