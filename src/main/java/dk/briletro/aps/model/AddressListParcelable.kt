/*
 * Carries an AddressList through an Android Parcel. The static write assigns each instance an id
 * within an IdentityCollection and writes the five strings only the first time it meets that
 * instance. The static read resolves a known id to the earlier object; otherwise it reserves a
 * slot, reads the strings in the same order and registers the result. writeToParcel and CREATOR
 * each begin with a new IdentityCollection, so ids are only meaningful within one parcel.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `AddressList$$Parcelable`(private val list: AddressList) : Parcelable, ParcelWrapper<AddressList> {


    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(list, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): AddressList {
        return list
    }

    companion object {


        @JvmStatic
        fun write(list: AddressList, dest: Parcel, flags: Int, identity: IdentityCollection) {

            val existingId = identity.getKey(list)

            // A value of -1 means this list has not been written yet in this parcel; otherwise
            // only the earlier id is written.
            if (existingId != -1) {

                dest.writeInt(existingId)

            } else {

                val id = identity.put(list)

                dest.writeInt(id)

                // The field order here must match the readString order in read.
                dest.writeString(list.address_1)
                dest.writeString(list.address_2)
                dest.writeString(list.zip)
                dest.writeString(list.city)
                dest.writeString(list.country)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identity: IdentityCollection): AddressList {

            val id = source.readInt()
            if (identity.containsKey(id)) {

                // A reserved id belongs to an instance still under construction, which is reported
                // as a loop.
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(id) as AddressList

            }

            val reservedId = identity.reserve()
            // Each readString is forced non-null, so a null written for any field makes read throw
            // here.
            val address1 = source.readString()!!
            val address2 = source.readString()!!
            val zip = source.readString()!!
            val city = source.readString()!!
            val country = source.readString()!!

            val list = AddressList(address1
                ,address2
                ,zip
                ,city
                ,country
            )
            // Registering under both ids lets later references to the parcel's id return this same
            // instance.
            identity.put(reservedId, list)
            identity.put(id, list)

            return list
        }


        @JvmField
        val CREATOR: Parcelable.Creator<`AddressList$$Parcelable`> = object : Parcelable.Creator<`AddressList$$Parcelable`> {

            override fun createFromParcel(source: Parcel): `AddressList$$Parcelable` {
                return `AddressList$$Parcelable`(`AddressList$$Parcelable`.read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`AddressList$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

    }

}
