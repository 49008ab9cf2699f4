/*
 * Immutable event record of six strings, built by Parceler through its annotated constructor.
 * DIFF_CALLBACK uses full data-class equality both to match items and to compare their contents,
 * so a change to any field makes the item count as a different one.
 */
package dk.briletro.aps.model

import androidx.recyclerview.widget.DiffUtil
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class ItemEvent @ParcelConstructor constructor(
    val date: String,
    val section: String,
    val name: String,
    val address: String,
    val title: String,
    val desc: String
) {
    companion object {
        var DIFF_CALLBACK: DiffUtil.ItemCallback<ItemEvent> = object : DiffUtil.ItemCallback<ItemEvent>() {

            override fun areItemsTheSame(oldItem: ItemEvent, newItem: ItemEvent): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: ItemEvent, newItem: ItemEvent): Boolean {
                return oldItem == newItem
            }
        }
    }
}
