/*
 * Converts a SpecificPersonData to and from an Android Parcel so the record can pass between
 * components. writeToParcel and CREATOR each start a fresh IdentityCollection and hand it to write
 * or read. Those pass the same collection on to the Address and ItemSingle writers, so an object
 * met twice is written in full once and then referenced by its index. read must take values in
 * exactly the order write puts them: identity index, id, slug, title, address, two counts, four
 * counted lists, then three flag ints.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SpecificPersonData$$Parcelable`(
    private val specificPersonData: SpecificPersonData?
) : Parcelable, ParcelWrapper<SpecificPersonData?> {
    /**
     * Returns the wrapped record exactly as given, which may be null.
     */
    override fun getParcel() = specificPersonData

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(specificPersonData, dest, flags, IdentityCollection())
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`SpecificPersonData$$Parcelable`> = object : Parcelable.Creator<`SpecificPersonData$$Parcelable`> {
            // Each unparcel gets its own identity table, so back-references only resolve within
            // that one read.
            override fun createFromParcel(source: Parcel) = `SpecificPersonData$$Parcelable`(read(source, IdentityCollection()))
            override fun newArray(size: Int) = arrayOfNulls<`SpecificPersonData$$Parcelable`?>(size)
        }

        @JvmStatic
        fun write(`object`: SpecificPersonData?, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            // An object already seen in this pass is written only as its earlier index; for
            // example, the same record reached twice writes its fields once and just the int the
            // second time.
            var index = identity.getKey(`object`)
            if (index != -1) {
                parcel.writeInt(index)
                return
            }
            // Registered before its fields are written, so a nested writer that meets this same
            // object emits a back-reference instead of recursing.
            index = identity.put(`object`)
            parcel.writeInt(index)

            // A non-null record is required from here on; a null one throws NullPointerException
            // after its index has already been written.
            parcel.writeLong(`object`!!.id)
            parcel.writeString(`object`.slug)
            parcel.writeString(`object`.title)
            `Address$$Parcelable`.write(`object`.address, parcel, flags, identity)
            parcel.writeInt(`object`.companies_count)
            parcel.writeInt(`object`.roles_count)

            // Each list is framed by a count: -1 when absent, otherwise its size followed by that
            // many ItemSingle records. For example, two entries write 2 and then two item records.
            if (`object`.directly_owned == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(`object`.directly_owned.size)
                for (directlyOwned in `object`.directly_owned) {
                    `ItemSingle$$Parcelable`.write(directlyOwned, parcel, flags, identity)
                }
            }

            if (`object`.indirectly_owned == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(`object`.indirectly_owned.size)
                for (indirectlyOwned in `object`.indirectly_owned) {
                    `ItemSingle$$Parcelable`.write(indirectlyOwned, parcel, flags, identity)
                }
            }

            if (`object`.roles == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(`object`.roles.size)
                for (role in `object`.roles) {
                    `ItemSingle$$Parcelable`.write(role, parcel, flags, identity)
                }
            }

            if (`object`.hidden_associations == null) {
                parcel.writeInt(-1)
            } else {
                parcel.writeInt(`object`.hidden_associations.size)
                for (hiddenAss in `object`.hidden_associations) {
                    `ItemSingle$$Parcelable`.write(hiddenAss, parcel, flags, identity)
                }
            }

            // Three flag ints follow, each 1 for true and 0 for false: is_followed read through
            // reflection, can_follow, and then is_followed again from the property. read consumes
            // them in this same order.
            parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, SpecificPersonData::class.java, `object`, "is_followed")) 1 else 0)
            parcel.writeInt(if (InjectionUtil.getField(Boolean::class.java, SpecificPersonData::class.java, `object`, "can_follow")) 1 else 0)
            parcel.writeInt(if (`object`.is_followed) 1 else 0)

        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): SpecificPersonData? {
            val `object`: SpecificPersonData?
            var isMember: Boolean
            // The leading int is either a new identity index or a back-reference to an object
            // already rebuilt during this read.
            val id = parcel.readInt()
            if (identity.containsKey(id)) {
                // A reserved but unfilled id means a nested value points back at this record while
                // its constructor arguments are still being read, so there is no instance to hand
                // back yet.
                isMember = identity.isReserved(id)
                if (isMember) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    `object` = identity.get(id) as SpecificPersonData?
                }
            } else {
                // Reserving a slot before the nested reads lets those reads detect a reference
                // back to this record.
                val assignedIdent = identity.reserve()
                val _id = parcel.readLong()
                val _slug = parcel.readString()
                val _title = parcel.readString()
                val _address = `Address$$Parcelable`.read(parcel, identity)
                val _companies_count = parcel.readInt()
                val _roles_count = parcel.readInt()
                val directlyOwnedSize = parcel.readInt()
                var _directly_owned: ArrayList<ItemSingle>? = null
                // A negative count leaves the list null, and the !! in the constructor call then
                // throws, so only non-negative counts produce a record.
                if (directlyOwnedSize >= 0) {
                    _directly_owned = ArrayList(directlyOwnedSize)
                    for (i in 0 until directlyOwnedSize) {
                        val newItemSingle = `ItemSingle$$Parcelable`.read(parcel, identity)
                        _directly_owned.add(newItemSingle)
                    }
                }

                val indirectlyOwnedSize = parcel.readInt()
                var _indirectly_owned: ArrayList<ItemSingle>? = null
                if (indirectlyOwnedSize >= 0) {
                    _indirectly_owned = ArrayList(indirectlyOwnedSize)
                    for (i in 0 until indirectlyOwnedSize) {
                        val itemSingleParcelable = `ItemSingle$$Parcelable`.read(parcel, identity)
                        _indirectly_owned.add(itemSingleParcelable)
                    }
                }

                val rolesSize = parcel.readInt()
                var _roles: ArrayList<ItemSingle>? = null
                if (rolesSize >= 0) {
                    _roles = ArrayList(rolesSize)
                    for (i in 0 until rolesSize) {
                        val iSP = `ItemSingle$$Parcelable`.read(parcel, identity)
                        _roles.add(iSP)
                    }
                }

                val hiddenAssSize = parcel.readInt()
                var _hidden_ass: ArrayList<ItemSingle>? = null
                if (hiddenAssSize >= 0) {
                    _hidden_ass = ArrayList(hiddenAssSize)
                    for (i in 0 until hiddenAssSize) {
                        val iSP = `ItemSingle$$Parcelable`.read(parcel, identity)
                        _hidden_ass.add(iSP)
                    }
                }

                // The record is built only after every constructor argument has been read, because
                // the data class needs them all up front. A null slug or title throws here.
                `object` = SpecificPersonData(_id, _slug!!, _title!!, _address, _companies_count, _roles_count, _directly_owned!!, _indirectly_owned!!, _roles!!, _hidden_ass!!)
                // Fills the reserved slot so that later back-references resolve to this instance.
                identity.put(assignedIdent, `object`)

                // Any int other than 1 reads as false.
                val is_Followed = parcel.readInt() == 1
                InjectionUtil.setField(SpecificPersonData::class.java, `object`, "is_followed", is_Followed)

                `object`.can_follow = parcel.readInt() == 1
                // The third int is applied to is_followed again after the reflective set above. On
                // write both ints come from the same field.
                `object`.is_followed = parcel.readInt() == 1

            }
            // Maps the leading id to the result, so later back-references in this read find the
            // same object.
            identity.put(id, `object`)
            return `object`

        }
    }
}
