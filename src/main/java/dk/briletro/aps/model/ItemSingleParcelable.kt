package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ItemSingle$$Parcelable`(private var itemSingle: ItemSingle) : Parcelable, ParcelWrapper<ItemSingle> {

    override fun writeToParcel(dest: Parcel, flags: Int) {

        write(itemSingle, dest, flags, IdentityCollection())
    }

    override fun getParcel(): ItemSingle {

        return itemSingle
    }

    override fun describeContents(): Int {

        return 0
    }

    companion object CREATOR : Parcelable.Creator<`ItemSingle$$Parcelable`> {

        override fun createFromParcel(parcel: Parcel): `ItemSingle$$Parcelable` {

            return `ItemSingle$$Parcelable`(read(parcel, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`ItemSingle$$Parcelable`?> {

            return arrayOfNulls(size)
        }

        @JvmStatic
        fun write(object_single: ItemSingle, dest: Parcel, flags: Int, collection: IdentityCollection) {

            val existingHandle = collection.getKey(object_single)

            if (existingHandle != -1) {

                dest.writeInt(existingHandle)
            } else {

                val `$$handle$$` = collection.put(object_single)
                dest.writeInt(`$$handle$$`)

                dest.writeLong(object_single.id)
                dest.writeString(object_single.slug)
                dest.writeString(object_single.title)
                dest.writeString(object_single.info)
                dest.writeString(object_single.desc)
            }
        }

        @JvmStatic
        fun read(dest: Parcel, collection: IdentityCollection): ItemSingle {

            val `$$handle$$` = dest.readInt()

            if (collection.containsKey(`$$handle$$`)) {

                if (collection.isReserved(`$$handle$$`)) {

                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return collection.get(`$$handle$$`) as ItemSingle
            } else {

                val reservation = collection.reserve()

                var var_id = dest.readLong()
                var var_slug = dest.readString()!!
                var var_title = dest.readString()!!
                var var_info = dest.readString()!!
                var var_desc = dest.readString()!!

                val object_single = ItemSingle(var_id, var_slug, var_title, var_info, var_desc)

                collection.put(reservation, object_single)
                collection.put(`$$handle$$`, object_single)

                return object_single
            }
        }

    }


}
