/*
 * Carries a Periods value, made of its id and title strings, through an Android Parcel by wrapping
 * it for Parceler. The static write and read are also the entry points when Periods sits inside
 * another parceled object. Both take an IdentityCollection that lasts for one pass, so a repeated
 * instance is written in full once and by key after that. writeToParcel and CREATOR each start
 * their own fresh collection.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Periods$$Parcelable`(private val periods: Periods) : Parcelable, ParcelWrapper<Periods> {
    override fun getParcel(): Periods {
        return periods
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(periods, parcel, i, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<`Periods$$Parcelable`> = object : Parcelable.Creator<`Periods$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Periods$$Parcelable` {
                return `Periods$$Parcelable`(`Periods$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Periods$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun write(periods: Periods, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val key = identityCollection.getKey(periods)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                // If put returns 0, the stream holds 0, id, title. A later write of the same
                // instance in this pass writes only 0.
                val pos = identityCollection.put(periods)
                parcel.writeInt(pos)
                parcel.writeString(periods.id)
                parcel.writeString(periods.title)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): Periods {
            val key = parcel.readInt()
            if (identityCollection.containsKey(key)) {
                if (identityCollection.isReserved(key)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    // A key that is already filled means an earlier read in this pass built this
                    // instance, so the same object is returned instead of a new one.
                    return identityCollection.get(key) as Periods
                }
            } else {
                val pos = identityCollection.reserve()
                val a_id = parcel.readString()
                val a_title = parcel.readString()
                val periods = Periods(
                        a_id,
                        a_title
                )
                identityCollection.put(pos, periods)
                identityCollection.put(key, periods)
                return periods
            }
        }

    }

}
