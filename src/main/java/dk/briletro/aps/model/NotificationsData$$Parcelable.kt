/*
 * Converts a NotificationsData and its ItemNotification list to and from an Android Parcel, and
 * wraps the object so it can be passed as a Parcelable. writeToParcel and CREATOR each start a
 * fresh IdentityCollection and hand off to the companion's write and read. Those pass the same
 * collection down to the ItemNotification calls. Each record opens with an int token, and an
 * instance already in the collection is written as that token alone. read consumes values in
 * exactly the order write emits them.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Implementation of Parcelable for turning an entire dataset of notifications
 * into a Parcelable class.
 */
class `NotificationsData$$Parcelable`(data: NotificationsData) : Parcelable, ParcelWrapper<NotificationsData> {
    private var notificationsData: NotificationsData = data

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `NotificationsData$$Parcelable`.write(notificationsData, parcel, flags, IdentityCollection());
    }

    override fun getParcel(): NotificationsData {
        return notificationsData;
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<`NotificationsData$$Parcelable`> = object : Parcelable.Creator<`NotificationsData$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `NotificationsData$$Parcelable` {
                return `NotificationsData$$Parcelable`(`NotificationsData$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`NotificationsData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(data: NotificationsData, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            // getKey returns -1 for an instance not yet written in this pass; otherwise only its
            // token is written, and read hands back the instance it has already built.
            val identity = collection.getKey(data)

            if (identity != -1) {
                parcel.writeInt(identity)
            } else {
                val id = collection.put(data)
                parcel.writeInt(id)

                parcel.writeString(data.scope)
                parcel.writeString(data.title)
                parcel.writeInt(data.count)
                parcel.writeInt(data.page)
                parcel.writeInt(data.pageCount)

                // A null list is written as size -1 and an empty one as 0; two items, for example,
                // write 2 followed by two item records.
                if (data.items == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(data.items.size)
                    data.items.forEach { `ItemNotification$$Parcelable`.write(it, parcel, flags, collection) }
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): NotificationsData {

            val token = parcel.readInt()

            if (collection.containsKey(token)) {
                if (collection.isReserved(token)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return collection.get(token) as NotificationsData
                }
            } else {
                // The token stays reserved while the items are read, so a nested record that
                // points back at this object is caught by isReserved, since the constructor needs
                // every field first.
                val reservation = collection.reserve()

                val scope = parcel.readString()
                val title = parcel.readString()
                val count = parcel.readInt()
                val page = parcel.readInt()
                val pageCount = parcel.readInt()

                val listSize = parcel.readInt()
                val items: ArrayList<ItemNotification>? =
                    if (listSize < 0) {
                        null
                    } else {
                        ArrayList<ItemNotification>(listSize)
                    }
                for(i in 0 until listSize)
                    items!!.add(`ItemNotification$$Parcelable`.read(parcel, collection))

                val data = NotificationsData(scope, title, count, page, pageCount, items!!);

                // Replaces the reservation with the finished object and files it under the token,
                // so later references resolve to this instance.
                collection.put(reservation, data);
                collection.put(token, data);

                return data
            }
        }
    }
}
