/*
 * Holds one entry's fields, its equity and profit-and-loss statistics, and two flags. Parceler
 * parcels it through its constructor, and the companion's callback lets list adapters diff it.
 */
package dk.briletro.aps.model

import androidx.recyclerview.widget.DiffUtil
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class CloseByData @ParcelConstructor constructor (
    val id: Long,
    val slug: String,
    val title: String = "",
    val address: String = "",
    val location: Location = Location(0.0,0.0),
    val distance: Double = 0.0,
    val type: Int = 0,
    val register_date: String? = null,
    var index: Int? = null,
    @ParcelProperty("equity") val equity: List<StatsItem> = emptyList(),
    @ParcelProperty("profitLossBeforeTax")
    val profitLossBeforeTax: List<StatsItem> = emptyList()
) {
    /**
     * Because the two flags are declared in the body, they are left out of the data class's
     * equals, hashCode and copy, and they are set after construction when the object is
     * unparcelled.
     */
    @ParcelProperty("is_private")
    var is_private: Boolean = false
    @ParcelProperty("is_followed")
    var is_followed: Boolean = false

    companion object {
        var DIFF_CALLBACK: DiffUtil.ItemCallback<CloseByData> = object : DiffUtil.ItemCallback<CloseByData>() {
            override fun areItemsTheSame(oldItem: CloseByData, newItem: CloseByData): Boolean {
                return oldItem.id == newItem.id
            }
            // Contents count as unchanged when only fields other than id and is_followed differ,
            // so a new title or distance on its own is not reported as a change.
            override fun areContentsTheSame(oldItem: CloseByData, newItem: CloseByData): Boolean {
                return (oldItem.id == newItem.id) && oldItem.is_followed == newItem.is_followed
            }
        }
    }
}
