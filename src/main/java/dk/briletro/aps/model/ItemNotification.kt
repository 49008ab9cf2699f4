/*
 * Notification record whose constructor holds id, slug, date, title and desc, with two mutable
 * follow flags declared outside it. Data-class equality covers only the constructor properties, so
 * the diff callback compares the flags separately.
 */
package dk.briletro.aps.model

import androidx.recyclerview.widget.DiffUtil
import java.io.Serializable
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class ItemNotification @ParcelConstructor constructor(
    val id: Long,
    val slug: String,
    val date: String,
    val title: String,
    val desc: String) : Serializable {

    /**
     * Because it is declared in the body, this flag is left out of equals, hashCode and copy, and
     * a copied instance starts with false.
     */
    @ParcelProperty("can_follow")
    var can_follow: Boolean = false
    @ParcelProperty("is_followed")
    var is_followed: Boolean = false

    companion object {
        var DIFF_CALLBACK: DiffUtil.ItemCallback<ItemNotification> = object : DiffUtil.ItemCallback<ItemNotification>() {

            // Items match by numeric id alone, so an entry whose text changes but keeps its id is
            // treated as the same row with new content.
            override fun areItemsTheSame(oldItem: ItemNotification, newItem: ItemNotification): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ItemNotification, newItem: ItemNotification): Boolean {
                // Data-class == ignores both flags, so they are checked explicitly; toggling only
                // is_followed still reports changed contents.
                return oldItem == newItem && oldItem.can_follow == newItem.can_follow && oldItem.is_followed == newItem.is_followed
            }
        }
    }
}
