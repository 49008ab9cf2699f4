/*
 * A short company entry for list display, with id, title, info, slug and desc, plus a header flag
 * kept outside the constructor. Its DIFF_CALLBACK matches list items by id and compares contents
 * with data-class equality.
 */
package dk.briletro.aps.model

import androidx.recyclerview.widget.DiffUtil
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class CompanyShort @ParcelConstructor constructor(

    @ParcelProperty("id")
    val id: String = "0",
    @ParcelProperty("title")
    val title: String = "",
    @ParcelProperty("info")
    val info: String = "",
    @ParcelProperty("slug")
    var slug: String?,
    @ParcelProperty("desc")
    var desc: String? = ""
) {
    /**
     * Not a constructor property, so equals, hashCode and copy ignore it and it must be set
     * separately.
     */
    var isItHeader: Boolean = false

    companion object {
        /**
         * Two entries are the same item when their ids match, and unchanged when all five
         * constructor fields are equal; isItHeader plays no part in that check.
         */
        var DIFF_CALLBACK: DiffUtil.ItemCallback<CompanyShort> = object : DiffUtil.ItemCallback<CompanyShort>() {
            override fun areItemsTheSame(oldItem: CompanyShort, newItem: CompanyShort): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: CompanyShort, newItem: CompanyShort): Boolean {
                return oldItem == newItem
            }


        }
    }
}
