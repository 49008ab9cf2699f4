/*
 * Lets a StatsItem travel in an Android Parcel. The static write and read must keep one field
 * order: an int identity key, then the float value and the unit and period strings. Both share an
 * IdentityCollection for one pass, so an instance repeated within that pass is stored as its key
 * alone and read back as the same object. writeToParcel and CREATOR each start a pass with a fresh
 * collection.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `StatsItem$$Parcelable`(private val statsItem: StatsItem) : Parcelable, ParcelWrapper<StatsItem> {
    companion object {
        @JvmStatic
        fun write(
            statsItem: StatsItem,
            parcel: Parcel,
            parcelFlags: Int,
            identityCollection: IdentityCollection
        ) {
            // An instance that was already written is stored as its identity key only
            val identityCollectionKey = identityCollection.getKey(statsItem)
            // Otherwise the key returned by put goes ahead of the fields.
            if (identityCollectionKey != -1) parcel.writeInt(identityCollectionKey) else {
                parcel.writeInt(identityCollection.put(statsItem))
                parcel.writeFloat(statsItem.value)
                parcel.writeString(statsItem.unit)
                parcel.writeString(statsItem.period)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): StatsItem {
            val key = parcel.readInt()
            if (identityCollection.containsKey(key)) {
                // A reserved key marks an instance still being built, so meeting it again means a
                // reference cycle.
                if (identityCollection.isReserved(key)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get(key) as StatsItem
            }

            // The reserved id lets nested reads detect cycles, and the finished instance is then
            // stored under both it and the stream key.
            val id = identityCollection.reserve()
            val value = parcel.readFloat()
            val unit = parcel.readString()
            val period = parcel.readString()
            // A null unit or period string fails here.
            val statsItem = StatsItem(value, unit!!, period!!)
            identityCollection.put(id, statsItem)
            identityCollection.put(key, statsItem)
            return statsItem
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`StatsItem$$Parcelable`> =
            object : Parcelable.Creator<`StatsItem$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel) =
                    `StatsItem$$Parcelable`(read(parcel, IdentityCollection()))

                override fun newArray(size: Int) = arrayOfNulls<`StatsItem$$Parcelable`>(size)
            }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(statsItem, dest, flags, IdentityCollection())
    }

    override fun getParcel() = statsItem

    override fun describeContents() = 0
}
