/*
 * Lets a SuggestionItem travel in an Android Parcel. The static write and read must mirror each
 * other: an int identity key, then the long id and the slug and title strings. An
 * IdentityCollection shared across one pass lets a repeated instance be stored as its key alone
 * and restored as the same object. writeToParcel and CREATOR each begin with a fresh collection,
 * while SuggestionResponse passes its own collection in.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SuggestionItem$$Parcelable`(private val suggestionItem: SuggestionItem) : Parcelable, ParcelWrapper<SuggestionItem> {
    companion object {
        @JvmStatic
        fun write(suggestionItem: SuggestionItem, parcel:Parcel, parcelFlags:Int, identityCollection: IdentityCollection) {
            // An instance that was already written is stored as its identity key only
            val identityCollectionKey = identityCollection.getKey(suggestionItem)
            // Otherwise put registers the instance, and its new key precedes the fields.
            if(identityCollectionKey != -1) parcel.writeInt(identityCollectionKey) else {
                parcel.writeInt(identityCollection.put(suggestionItem))
                parcel.writeLong(suggestionItem.id)
                parcel.writeString(suggestionItem.slug)
                parcel.writeString(suggestionItem.title)
            }
        }

        @JvmStatic
        fun read(parcel:Parcel, identityCollection: IdentityCollection): SuggestionItem {
            val key = parcel.readInt()
            if(identityCollection.containsKey(key)) {
                // Reaching a reserved key means the instance is still under construction, which is
                // a reference cycle.
                if(identityCollection.isReserved(key)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get(key) as SuggestionItem
            }

            // id is the reserved identity slot, distinct from the item's own id read next as
            // itemId.
            val id = identityCollection.reserve()
            val itemId = parcel.readLong()
            val slug = parcel.readString()
            val title = parcel.readString()
            val suggestionItem = SuggestionItem(itemId, slug!!, title!!)
            identityCollection.put(id, suggestionItem)
            // Storing under the stream key lets later references to that key return this same
            // object.
            identityCollection.put(key, suggestionItem)
            return suggestionItem
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`SuggestionItem$$Parcelable`> = object : Parcelable.Creator<`SuggestionItem$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) = `SuggestionItem$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int) = arrayOfNulls<`SuggestionItem$$Parcelable`>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(suggestionItem, dest, flags, IdentityCollection())
    }

    override fun getParcel() = suggestionItem

    override fun describeContents() = 0
}
