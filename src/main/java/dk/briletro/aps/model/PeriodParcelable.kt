/*
 * Moves a Period through an Android Parcel by wrapping it, using a layout in which a repeated
 * instance is written once and referenced by key after that. Writing goes through write, which
 * looks the object up in an IdentityCollection that lasts for one parcel pass. Reading goes
 * through read with a fresh collection, so keys are read in the same order they were written. The
 * fields of Period are read in the order they are written: from, then to.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parceler wrapper for [Period].
 */
class `Period$$Parcelable`(private val period: Period) : Parcelable, ParcelWrapper<Period> {
    override fun getParcel(): Period {
        return period
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(period, parcel, i, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<`Period$$Parcelable`> = object : Parcelable.Creator<`Period$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Period$$Parcelable` {
                return `Period$$Parcelable`(`Period$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Period$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun write(period: Period, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // A key other than -1 means this instance was already written in this pass, so only
            // its key is written. The first write of an instance writes the new position, then
            // from, then to.
            val key = identityCollection.getKey(period)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                val pos = identityCollection.put(period)
                parcel.writeInt(pos)
                parcel.writeString(period.from)
                parcel.writeString(period.to)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): Period {
            val key = parcel.readInt()
            if (identityCollection.containsKey(key)) {
                if (identityCollection.isReserved(key)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection.get(key) as Period
                }
            } else {
                // Reserving the slot before building marks this instance as in progress. If the
                // same key turns up again before put(pos, ...), the loop check above throws.
                val pos = identityCollection.reserve()
                val a_from = parcel.readString()
                val a_to = parcel.readString()
                val period = Period(
                        a_from,
                        a_to
                )
                identityCollection.put(pos, period)
                identityCollection.put(key, period)
                return period
            }
        }

    }

}
