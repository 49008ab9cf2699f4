/*
 * Moves a RegisteredCapital through an Android Parcel for Parceler, writing an identity key, then
 * amount, then currency, and reading them back the same way. The static write and read share one
 * IdentityCollection per pass. An instance met twice is therefore written once and then by key,
 * and decoding returns the same object both times. writeToParcel and CREATOR each open a fresh
 * collection, so a single wrapped value is its own pass.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * getParcel hands back the wrapped value as it is.
 */
class `RegisteredCapital$$Parcelable`(private val registeredCapital: RegisteredCapital) : Parcelable, ParcelWrapper<RegisteredCapital> {
    override fun getParcel(): RegisteredCapital {
        return registeredCapital
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(registeredCapital, parcel, i, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<`RegisteredCapital$$Parcelable`> = object : Parcelable.Creator<`RegisteredCapital$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `RegisteredCapital$$Parcelable` {
                return `RegisteredCapital$$Parcelable`(`RegisteredCapital$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RegisteredCapital$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun write(registeredCapital: RegisteredCapital, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val key = identityCollection.getKey(registeredCapital)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                val pos = identityCollection.put(registeredCapital)
                parcel.writeInt(pos)
                // amount goes as a double and currency as a string. read must take the double
                // before the string, or every value after it in the parcel is read out of place.
                parcel.writeDouble(registeredCapital.amount)
                parcel.writeString(registeredCapital.currency)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): RegisteredCapital {
            val key = parcel.readInt()
            if (identityCollection.containsKey(key)) {
                if (identityCollection.isReserved(key)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection.get(key) as RegisteredCapital
                }
            } else {
                val pos = identityCollection.reserve()
                val a_amount = parcel.readDouble()
                val a_currency = parcel.readString()
                val registeredCapital = RegisteredCapital(
                        a_amount,
                        a_currency
                )
                // The object is stored under both the reserved slot and the key read from the
                // stream, so later references by that key find this instance.
                identityCollection.put(pos, registeredCapital)
                identityCollection.put(key, registeredCapital)
                return registeredCapital
            }
        }

    }

}
