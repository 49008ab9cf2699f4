/*
 * Writes a DATA instance into an Android Parcel and rebuilds it from one, using an
 * IdentityCollection that maps each instance to an integer key so that a repeated instance is
 * stored once and afterwards written as its key alone. The wrapper passes its DATA to the static
 * write with a fresh collection, and CREATOR passes a fresh collection to the static read. Read
 * must consume values in exactly the order write produced them: the key, the id as a long, then
 * the followed flag as two 1-or-0 ints, where the second assignment is the one that remains.
 */
package dk.briletro.aps.user

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DATA$$Parcelable`(private val data: DATA?) : Parcelable, ParcelWrapper<DATA> {
    override fun getParcel(): DATA? {
        return data
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `DATA$$Parcelable`.write(data, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Kept as a static field because Android looks up a Parcelable's creator by this field
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<`DATA$$Parcelable`> =
            object : Parcelable.Creator<`DATA$$Parcelable`> {
                override fun createFromParcel(source: Parcel): `DATA$$Parcelable` {
                    return `DATA$$Parcelable`(`DATA$$Parcelable`.read(source, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`DATA$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        public fun write(
            data: DATA?,
            dest: Parcel,
            flags: Int,
            collection: IdentityCollection
        ) {
            // getKey gives -1 for an instance not yet in this collection. Otherwise only its key
            // is written, so the same DATA written twice yields its fields once and then just its
            // key.
            val parcelableId: Int = collection.getKey(data)
            if (parcelableId != -1)
                dest.writeInt(parcelableId)
            else {
                dest.writeInt(collection.put(data))
                dest.writeLong(data!!.id)
                // is_followed is written twice: once from the field, once through the accessor
                dest.writeInt(
                    InjectionUtil.getField(Boolean::class.javaPrimitiveType, DATA::class.java, data, "is_followed")
                        .let { if (it) 1 else 0 })
                dest.writeInt((data.is_followed).let { if (it) 1 else 0 })
            }
        }

        @JvmStatic
        public fun read(
            `in`: Parcel,
            collection: IdentityCollection
        ): DATA {
            val parcelableId: Int = `in`.readInt()
            if (collection.containsKey(parcelableId)) {
                if (collection.isReserved(parcelableId))
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                var result: DATA = collection.get(parcelableId) as DATA
                return result
            } else {
                // Reserving the key before reading any fields marks the instance as under
                // construction, which is what the isReserved check above detects.
                val key: Int = collection.reserve()
                val id: Long = `in`.readLong()
                val data: DATA = DATA(id)
                collection.put(key, data)
                var isFollowed: Boolean = `in`.readInt() == 1
                InjectionUtil.setField(DATA::class.java, data, "is_followed", isFollowed)
                data.is_followed = `in`.readInt() == 1
                collection.put(parcelableId, data)
                return data
            }
        }
    }
}
