/*
 * Wraps a FollowedItems for the Parceler library and writes its fields to a Parcel and reads them
 * back. An IdentityCollection is shared through one parcel. An instance met a second time is
 * written only as its integer key. writeToParcel and createFromParcel each start a new collection
 * and hand off to the static write and read. Those two must visit the same fields in the same
 * order: the key, then scope, title, count, page and pageCount, then the item list.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `FollowedItems$$Parcelable`(private val followedItems: FollowedItems) : Parcelable,
        ParcelWrapper<FollowedItems> {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A new collection for each top-level write means keys only have meaning inside this one
        // parcel.
        write(followedItems, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): FollowedItems {
        return followedItems
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<`FollowedItems$$Parcelable`> {
        override fun createFromParcel(parcel: Parcel): `FollowedItems$$Parcelable` {
            return `FollowedItems$$Parcelable`(`FollowedItems$$Parcelable`.read(parcel, IdentityCollection()))
        }

        override fun newArray(i: Int): Array<`FollowedItems$$Parcelable`?> {
            return arrayOfNulls(i)
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): FollowedItems {
            // The first int is the instance key that write put there. A key already in the
            // collection points back to an object read earlier, not to field data.
            val uid = parcel.readInt()
            // An instance already read from this parcel is reused by its key
            if (collection.containsKey(uid)) {
                // A key that is reserved but not yet filled means this object is still being built
                // further up the call stack, so it cannot be handed back.
                if (collection.isReserved(uid)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return collection.get(uid) as FollowedItems
                }
            } else {
                // The slot is reserved before any field is read, so a nested read that loops back
                // to this object is detected.
                val pos = collection.reserve()
                val scope = parcel.readString()
                val title = parcel.readString()
                val count = parcel.readInt()
                val page = parcel.readInt()
                val pageCount = parcel.readInt()
                var _ret_items: ArrayList<Item>? = null
                // The size is -1 when write saw a null list. Otherwise it is a count: for example,
                // 2 is followed by two parcelables, read in order.
                val items_size = parcel.readInt()
                if (items_size < 0) {
                    _ret_items = null
                } else {
                    _ret_items = ArrayList<Item>(items_size)
                    for (_i in 0..items_size - 1) {
                        _ret_items.add(parcel.readParcelable<Item>(`FollowedItems$$Parcelable`::class.java.classLoader))
                    }
                }
                val items = _ret_items!!
                val _ret_followedItems = FollowedItems(scope , title , count , page , pageCount , items )
                // This fills the reserved slot and records the instance under the key read above,
                // so a later reference to that key returns this same object.
                collection.put(pos, _ret_followedItems)
                collection.put(uid, _ret_followedItems)
                return _ret_followedItems
            }
        }

        @JvmStatic
        fun write(followedItems: FollowedItems, parcel: Parcel, i: Int, collection: IdentityCollection) {
            // A key other than -1 means this object was already written into this parcel, so only
            // the key is written.
            val uid = collection.getKey(followedItems)
            if (uid != -1) {
                parcel.writeInt(uid)
            } else {
                // put assigns the new key, which is written ahead of the fields because read takes
                // it first.
                parcel.writeInt(collection.put(followedItems))
                parcel.writeString(followedItems.scope)
                parcel.writeString(followedItems.title)
                parcel.writeInt(followedItems.count)
                parcel.writeInt(followedItems.page)
                parcel.writeInt(followedItems.pageCount)
                if (followedItems.items == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(followedItems.items.size)
                    for (_item in followedItems.items) {
                        parcel.writeParcelable(_item, i)
                    }
                }
            }
        }
    }
}
