/*
 * Carries an Address through an Android Parcel in the same layout used for AddressList: an id,
 * then address_1, address_2, zip, city and country as strings. write emits only the id for an
 * instance already recorded in the shared IdentityCollection, and read returns the stored object
 * for a known id. New objects reserve a slot before their fields are read, so a reference to an
 * instance still being built is caught as a loop.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Address$$Parcelable`(private val address: Address) : Parcelable, ParcelWrapper<Address> {


    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(address, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): Address {
        return address
    }

    companion object {


        @JvmStatic
        fun write(address: Address, dest: Parcel, flags: Int, identity: IdentityCollection) {

            // A value of -1 means this address has not been written yet in this parcel.
            val existingId = identity.getKey(address)

            if (existingId != -1) {

                dest.writeInt(existingId)

            } else {

                val id = identity.put(address)

                dest.writeInt(id)

                // These five writes must stay in the order read uses, or fields land in the wrong
                // properties.
                dest.writeString(address.address_1)
                dest.writeString(address.address_2)
                dest.writeString(address.zip)
                dest.writeString(address.city)
                dest.writeString(address.country)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identity: IdentityCollection): Address {

            val id = source.readInt()
            // A known id means the address was already rebuilt earlier in this parcel.
            if (identity.containsKey(id)) {

                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(id) as Address

            }

            // The slot is reserved before any field is read, so a lookup of this id before
            // completion hits the reserved check above.
            val reservedId = identity.reserve()
            val address1 = source.readString()
            val address2 = source.readString()
            val zip = source.readString()
            val city = source.readString()
            val country = source.readString()

            val address = Address(address1
                ,address2
                ,zip
                ,city
                ,country
            )
            // Both the reserved slot and the parcel's id are mapped to the finished address for
            // later lookups.
            identity.put(reservedId, address)
            identity.put(id, address)

            return address
        }


        @JvmField
        val CREATOR: Parcelable.Creator<`Address$$Parcelable`> = object : Parcelable.Creator<`Address$$Parcelable`> {

            override fun createFromParcel(source: Parcel): `Address$$Parcelable` {
                // Each top-level read starts its own IdentityCollection, matching the fresh one
                // writeToParcel uses.
                return `Address$$Parcelable`(`Address$$Parcelable`.read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Address$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

    }

}
