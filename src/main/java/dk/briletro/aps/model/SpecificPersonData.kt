/*
 * Holds one person's detail record: an id, slug, title, address, two counts and four lists of
 * ItemSingle entries, plus two follow flags. The flags live outside the constructor so Parceler
 * can restore them after the record is built.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class SpecificPersonData @ParcelConstructor constructor(
    val id: Long,
    val slug: String,
    val title: String,
    @ParcelProperty("address")
    val address: Address,
    val companies_count: Int,
    val roles_count: Int,
    @ParcelProperty("directly_owned")
    val directly_owned: List<ItemSingle>,
    @ParcelProperty("indirectly_owned")
    val indirectly_owned: List<ItemSingle>,
    @ParcelProperty("roles")
    val roles: List<ItemSingle>,
    @ParcelProperty("hidden_associations")
    val hidden_associations: List<ItemSingle>
) {
    /**
     * Defaults to false and can be changed after construction; the Parcelable wrapper writes and
     * restores it as a separate int.
     */
    @ParcelProperty("can_follow")
    var can_follow: Boolean = false

    @ParcelProperty("is_followed")
    var is_followed: Boolean = false
}
