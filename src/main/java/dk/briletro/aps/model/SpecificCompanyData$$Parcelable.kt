/*
 * Flattens a SpecificCompanyData into an Android Parcel and rebuilds it in the Parceler wrapper
 * style. writeToParcel and CREATOR each start a fresh IdentityCollection and hand it to the
 * companion write and read. Those pass the collection down to the nested Accounting, BasicData,
 * Relations, Owners and Finances wrappers, so an instance that appears twice in one parcel is
 * stored once and shared again on read. read must consume values in exactly the order write emits
 * them.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import dk.briletro.aps.utils.Status
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Holds the wrapped instance that writeToParcel serializes and getParcel hands back.
 */
class `SpecificCompanyData$$Parcelable`(
    private var specificCompanyData: SpecificCompanyData?
) : Parcelable, ParcelWrapper<SpecificCompanyData> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(specificCompanyData, dest, flags, IdentityCollection())
    }

    override fun getParcel(): SpecificCompanyData? {
        return specificCompanyData
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`SpecificCompanyData$$Parcelable`> =
            object : Parcelable.Creator<`SpecificCompanyData$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `SpecificCompanyData$$Parcelable` {
                return `SpecificCompanyData$$Parcelable`(
                    read(
                        source,
                        IdentityCollection()
                    )
                )
            }

            override fun newArray(size: Int): Array<`SpecificCompanyData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(target: SpecificCompanyData?, dest: Parcel, flags: Int, identity: IdentityCollection) {
            // getKey gives -1 for an instance not yet written in this pass; otherwise only its key
            // is written, and read returns the instance it already built for that key.
            val id = identity.getKey(target)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                // put registers the object and returns its new key, which leads the record; the
                // fields follow in a fixed order that read mirrors.
                dest.writeInt(identity.put(target))
                dest.writeLong(target!!.id)
                dest.writeString(target.slug)
                dest.writeString(target.type)
                dest.writeString(target.title)
                // Status is sent by its enum name and rebuilt with Status.valueOf, so the name
                // must match a constant on the reading side.
                dest.writeString(target.status?.name)
                dest.writeString(target.register_date)
                // Booleans travel as 1 or 0, and read treats only 1 as true.
                dest.writeInt(if (target.advertising_protected) 1 else 0)
                `Accounting$$Parcelable`.write(target.accounting, dest, flags, identity)
                `BasicData$$Parcelable`.write(target.basic_data, dest, flags, identity)
                `Relations$$Parcelable`.write(target.relations, dest, flags, identity)
                `Owners$$Parcelable`.write(target.owners, dest, flags, identity)
                `Finances$$Parcelable`.write(target.finances, dest, flags, identity)
                // The flags outside the constructor come after the nested objects as three ints:
                // is_followed, can_follow, then is_followed again, which read takes in the same
                // order.
                dest.writeInt(if (InjectionUtil.getField(
                        Boolean::class.java!!, SpecificCompanyData::class.java!!, target!!,
                        "is_followed"
                    ) as Boolean) 1 else 0)
                dest.writeInt(if (InjectionUtil.getField(
                        Boolean::class.java!!, SpecificCompanyData::class.java!!, target!!,
                        "can_follow"
                    ) as Boolean) 1 else 0)

                dest.writeInt(if (target!!.is_followed) 1 else 0)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identity: IdentityCollection): SpecificCompanyData? {
            // The leading int is the writer's key, and a key already in the collection means this
            // object was met earlier in the same parcel.
            val assignedId = source.readInt()
            if (identity.containsKey(assignedId)) {
                // A reserved key belongs to an object still being built, so meeting it again means
                // the graph points back to an unfinished instance.
                if (identity.isReserved(assignedId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identity.get(assignedId) as SpecificCompanyData?
                }
            }

            // Reserved until construction finishes so instance loops are detected
            val key = identity.reserve()
            val id = source.readLong()
            val slug = source.readString()
            val type = source.readString()
            val title = source.readString()
            val status = source.readString()
            val register_date = source.readString()
            val advertising_protected = source.readInt() == 1
            val accounting = `Accounting$$Parcelable`.read(source, identity)
            val basic_data = `BasicData$$Parcelable`.read(source, identity)
            val relations = `Relations$$Parcelable`.read(source, identity)
            val owners = `Owners$$Parcelable`.read(source, identity)
            val finances = `Finances$$Parcelable`.read(source, identity)
            // Built only after every nested read finishes, because the constructor needs all
            // values; a null string, an unknown status name or a missing nested object throws
            // here.
            val item = SpecificCompanyData(
                id,
                slug!!,
                type!!,
                title!!,
                Status.valueOf(
                    status!!
                ),
                register_date!!,
                advertising_protected,
                accounting!!,
                basic_data!!,
                relations!!,
                owners!!,
                finances!!
            )
            // Fills the reserved slot, so lookups no longer treat it as in progress.
            identity.put(key, item)
            // The last of the three trailing ints is the value is_followed ends up holding.
            InjectionUtil.setField(
                SpecificCompanyData::class.java!!,
                item,
                "is_followed",
                source.readInt() == 1
            )
            item.can_follow = source.readInt() == 1
            item.is_followed = source.readInt() == 1
            // Maps the writer's key to the item, so a later reference with that key resolves to
            // this instance.
            identity.put(assignedId, item)
            return item
        }
    }


}
