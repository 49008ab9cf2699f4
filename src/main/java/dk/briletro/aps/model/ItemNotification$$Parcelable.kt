/*
 * Parcels an ItemNotification. It writes an identity key, the id as a long, four strings and then
 * the follow flags as ints, and read rebuilds the object in that same order. The constructor takes
 * only the id and the strings, so the flags are applied after construction, partly through
 * InjectionUtil field access by name and partly through the property setters. Each top-level
 * writeToParcel or createFromParcel uses its own new IdentityCollection.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ItemNotification$$Parcelable`(private var itemNotification: ItemNotification) : Parcelable, ParcelWrapper<ItemNotification> {
    override fun writeToParcel(out: Parcel, flags: Int) {
        write(itemNotification, out, flags, IdentityCollection())
    }

    override fun getParcel(): ItemNotification = itemNotification

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR : Parcelable.Creator<`ItemNotification$$Parcelable`> = object : Parcelable.Creator<`ItemNotification$$Parcelable`> {
            override fun newArray(size: Int): Array<`ItemNotification$$Parcelable`?> = arrayOfNulls(size)
            override fun createFromParcel(source: Parcel): `ItemNotification$$Parcelable` {
                return `ItemNotification$$Parcelable`(read(source, IdentityCollection()))
            }
        }

        @JvmStatic
        fun write(
            itemNotification: ItemNotification,
            out: Parcel,
            flags: Int,
            identity: IdentityCollection
        ) {
            // -1 means this instance has not been written in this pass. Any other key is written
            // alone, and read returns the instance it built earlier for that key.
            val assignedKey = identity.getKey(itemNotification)
            if (assignedKey != -1) {
                out.writeInt(assignedKey)
                return
            } else {
                val key = identity.put(itemNotification)
                out.writeInt(key)
            }
            out.writeLong(itemNotification.id)
            out.writeString(itemNotification.slug)
            out.writeString(itemNotification.date)
            out.writeString(itemNotification.title)
            out.writeString(itemNotification.desc)
            // The flag is fetched by the field name "is_followed" through InjectionUtil, not
            // through the property, so that name must match the backing field declared in
            // ItemNotification.
            val isFollowed: Boolean = InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, ItemNotification::class.java, itemNotification, "is_followed")
            // Booleans are stored as ints, 1 for true and 0 for false, and read treats only 1 as
            // true.
            out.writeInt(if (isFollowed) 1 else 0)
            val canFollow: Boolean = InjectionUtil.getField(Boolean::class.javaPrimitiveType!!, ItemNotification::class.java, itemNotification, "can_follow")
            out.writeInt(if (canFollow) 1 else 0)
            // Three flag ints are written here: is_followed, can_follow, then is_followed again.
            // read consumes exactly three ints in that same order.
            out.writeInt(if (itemNotification.is_followed) 1 else 0)
        }

        @JvmStatic
        fun read(`in`: Parcel, identity: IdentityCollection): ItemNotification {
            val id = `in`.readInt()

            if (identity.containsKey(id)) {
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue."
                                + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return identity.get(id) as ItemNotification
            }
            // Reserving before reading lets a reference back to this object during the reads be
            // detected as a loop.
            val key = identity.reserve()
            val tempId = `in`.readLong()
            val slug = `in`.readString()!!
            val date = `in`.readString()!!
            val title = `in`.readString()!!
            val desc = `in`.readString()!!

            // Only the constructor fields are used here, so both flags start false until the reads
            // below.
            val tempObjectReturn = ItemNotification(tempId, slug, date, title, desc)
            // The object is recorded under the reserved key before its flags are set, so the key
            // already maps to this instance.
            identity.put(key, tempObjectReturn)

            // The third int, set through the setter two lines down, decides the final is_followed.
            // For example, the ints 0, 1, 1 give can_follow true and is_followed true.
            InjectionUtil.setField(ItemNotification::class.java, tempObjectReturn, "is_followed", `in`.readInt() == 1)
            tempObjectReturn.can_follow = `in`.readInt() == 1
            tempObjectReturn.is_followed = `in`.readInt() == 1

            // Mapping the incoming id lets a later back-reference with the same key return this
            // instance instead of reading fields again.
            identity.put(id, tempObjectReturn)
            return tempObjectReturn
        }
    }
}
