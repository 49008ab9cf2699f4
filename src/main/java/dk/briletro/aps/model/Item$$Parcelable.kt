/*
 * Parceler wrapper for Item. write stores id, slug, title, desc, the email flag and position in
 * that order, and read rebuilds the Item in the same order. As in the FollowedItems wrapper, an
 * IdentityCollection shared within one parcel maps each instance to an integer key. A repeat is
 * written as its key alone, and read returns the object it already built.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Item$$Parcelable`(private val item: Item) : Parcelable, ParcelWrapper<Item> {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(item, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): Item {
        return item
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<`Item$$Parcelable`> {
        override fun createFromParcel(parcel: Parcel): `Item$$Parcelable` {
            return `Item$$Parcelable`(read(parcel, IdentityCollection()))
        }

        override fun newArray(i: Int): Array<`Item$$Parcelable`?> {
            return arrayOfNulls(i)
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): Item {
            // The key comes first. An unknown key means the Item's fields follow it.
            val uid = parcel.readInt()
            // An instance already read from this parcel is reused by its key
            if (collection.containsKey(uid)) {
                // Reserved but unfilled means this Item is still under construction, so returning
                // it would form a loop.
                if (collection.isReserved(uid)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return collection.get(uid) as Item
                }
            } else {
                // Reserving the slot before reading fields lets a nested read detect a loop back
                // to this Item.
                val pos = collection.reserve()
                val id = parcel.readLong()
                val slug = parcel.readString()
                val title = parcel.readString()
                val desc = parcel.readString()
                // email travels as an int, 1 for true and 0 for false, so only 1 reads back as
                // true.
                val email = parcel.readInt() == 1
                val position = parcel.readInt()
                val item = Item(id, slug, title, desc, email, position)
                collection.put(pos, item)
                collection.put(uid, item)
                return item
            }
        }

        @JvmStatic
        fun write(item: Item, parcel: Parcel, i: Int, collection: IdentityCollection) {
            val uid = collection.getKey(item)
            if (uid != -1) {
                parcel.writeInt(uid)
            } else {
                // The new key is written ahead of the fields, matching the order read expects.
                parcel.writeInt(collection.put(item))
                parcel.writeLong(item.id)
                parcel.writeString(item.slug)
                parcel.writeString(item.title)
                parcel.writeString(item.desc)
                parcel.writeInt(if (item.email) 1 else 0)
                // position is carried on this path, unlike in Item.writeToParcel.
                parcel.writeInt(item.position)
            }
        }
    }
}
