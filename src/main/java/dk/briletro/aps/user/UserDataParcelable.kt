/*
 * Wraps a UserData so it can travel in an Android Parcel. writeToParcel and CREATOR each start a
 * fresh IdentityCollection and hand off to write and read, which must visit fields in exactly the
 * same order. The collection gives each instance an integer key, so an object met twice is written
 * once.
 */
package dk.briletro.aps.user

import android.os.Parcel
import android.os.Parcelable

import dk.briletro.aps.utils.Role

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Parceler finds this wrapper by its generated class name.
class `UserData$$Parcelable`(private var userData: UserData) : Parcelable, ParcelWrapper<UserData> {

    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(userData, parcel, i, IdentityCollection())
    }

    override fun getParcel(): UserData {
        return userData
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`UserData$$Parcelable`?> = object : Parcelable.Creator<`UserData$$Parcelable`?> {
            override fun createFromParcel(parcel: Parcel): `UserData$$Parcelable`? {
                return `UserData$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(i: Int): Array<`UserData$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }

        /**
         * The key goes out first; if the object was already written in this pass, only that key is
         * emitted, otherwise the new key is followed by every field.
         */
        @JvmStatic
        fun write(userData: UserData?, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            var existingId: Int
            if (collection.getKey(userData).also { existingId = it } != -1) {
                parcel.writeInt(existingId)
            } else {
                parcel.writeInt(collection.put(userData))
                parcel.writeLong(userData!!.id)
                parcel.writeString(userData.token)
                parcel.writeString(userData.name)
                parcel.writeString(userData.email)
                parcel.writeString(userData.avatar)
                parcel.writeString(userData.address)
                parcel.writeString(userData.phone)
                // Status travels as its enum name and comes back through Role.valueOf, so renaming
                // a constant breaks reading older parcels.
                parcel.writeString(if (userData.status == null) null else userData.status.name)
                // is_verified is written twice, by reflection and by property; read consumes both
                // ints in this order, so removing one side shifts later values.
                parcel.writeInt(if (InjectionUtil.getField(Boolean::class.javaPrimitiveType, UserData::class.java, userData, "is_verified") as Boolean) 1 else 0)
                parcel.writeInt(if (userData.is_verified) 1 else 0)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): UserData {
            // A known key points to an instance read earlier; a reserved one is still under
            // construction, which means a loop.
            val key = parcel.readInt()
            if (collection.containsKey(key)) {
                if (collection.isReserved(key)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return collection[key] as UserData
            }
            val newKey = collection.reserve()
            val id = parcel.readLong()
            val token = parcel.readString()
            val name = parcel.readString()
            val email = parcel.readString()
            val avatar = parcel.readString()
            val address = parcel.readString()
            val phone = parcel.readString()
            val status_tmp = parcel.readString()
            val status = if (status_tmp == null) null else Role.valueOf(status_tmp)
            // Every string and the role must be non-null here, or the !! throws.
            val userData = UserData(id, token!!, name!!, email!!, avatar!!, address!!, phone!!, status!!)
            collection.put(newKey, userData)
            val is_verified = parcel.readInt() == 1
            InjectionUtil.setField(UserData::class.java, userData, "is_verified", is_verified)
            // This second int wins, overwriting what setField stored.
            userData.is_verified = parcel.readInt() == 1
            collection.put(key, userData)
            return userData
        }
    }
}
