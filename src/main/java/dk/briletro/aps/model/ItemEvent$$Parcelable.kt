/*
 * Wraps an ItemEvent so it can be carried in an Android Parcel, pairing a write routine with a
 * matching read routine. writeToParcel and CREATOR each start a fresh IdentityCollection and hand
 * off to the static write and read. These exchange an int key followed by six strings in a fixed
 * order. The key lets an instance already seen in the same pass be written once and referred to
 * afterwards, and read turns such keys back into the object it already built.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ItemEvent$$Parcelable`(private var itemEvent: ItemEvent) : Parcelable, ParcelWrapper<ItemEvent> {
    override fun writeToParcel(out: Parcel, flags: Int) {
        write(itemEvent, out, flags, IdentityCollection())
    }

    override fun getParcel(): ItemEvent = itemEvent

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR : Parcelable.Creator<`ItemEvent$$Parcelable`> = object : Parcelable.Creator<`ItemEvent$$Parcelable`> {
            override fun newArray(size: Int): Array<`ItemEvent$$Parcelable`?> = arrayOfNulls(
                size
            )
            override fun createFromParcel(source: Parcel): `ItemEvent$$Parcelable` {
                return `ItemEvent$$Parcelable`(
                    read(source,
                    IdentityCollection()
                ))
            }
        }

        @JvmStatic
        fun write(
            itemEvent: ItemEvent,
            out: Parcel,
            flags: Int,
            identity: IdentityCollection
        ) {
            // getKey returns -1 for an instance not yet recorded. Any other value means the object
            // was already written, so only its key goes out and its fields are skipped; read must
            // then find that key in its own collection.
            val assignedKey = identity.getKey(itemEvent)
            if (assignedKey != -1) {
                out.writeInt(assignedKey)
                return
            } else {
                val key = identity.put(itemEvent)
                out.writeInt(key)
            }
            // These six strings must stay in the same order as the reads in read, or every field
            // after a change shifts into the wrong property.
            out.writeString(itemEvent.date)
            out.writeString(itemEvent.section)
            out.writeString(itemEvent.name)
            out.writeString(itemEvent.address)
            out.writeString(itemEvent.title)
            out.writeString(itemEvent.desc)
        }

        @JvmStatic
        fun read(
            `in`: Parcel,
            identity: IdentityCollection): ItemEvent {
            val id = `in`.readInt()

            // A known key names either a finished object, which is returned as is, or one still
            // reserved because it is being built, which cannot be handed back.
            if (identity.containsKey(id)) {
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue."
                                + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                    )
                }
                return identity.get(id) as ItemEvent
            }

            // The slot is reserved before the fields are read, so a nested reference to this same
            // object is caught as a loop instead of being rebuilt.
            val key = identity.reserve()

            // Each !! throws if the parcel holds a null string here; write only passes the
            // non-null String properties of ItemEvent.
            val date = `in`.readString()!!
            val section = `in`.readString()!!
            val name = `in`.readString()!!
            val address = `in`.readString()!!
            val title = `in`.readString()!!
            val desc = `in`.readString()!!

            val objectReturn = ItemEvent(
                date, section, name, address, title, desc
            )

            // The result is stored under both the reserved key and the incoming id. This ends the
            // reservation and lets later references by id resolve to this instance.
            identity.put(key, objectReturn)
            identity.put(id, objectReturn)
            return objectReturn
        }
    }
}
