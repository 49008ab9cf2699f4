/*
 * Writes a CompanyShort into an Android Parcel and reads it back, and wraps it as a Parcelable for
 * Android. A record is an identity key, five strings in a fixed order and a final int for the
 * header flag. An IdentityCollection gives each instance a key, so an instance seen again is
 * stored only by that key and read back as the cached object.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

@Suppress("DEPRECATION")
class `CompanyShort$$Parcelable`(`object`: CompanyShort) : Parcelable, ParcelWrapper<CompanyShort> {

    private val companyShort: CompanyShort

    init {
        this.companyShort = `object`
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Starts a fresh IdentityCollection, so repeated instances are only detected within this
        // parcel.
        `CompanyShort$$Parcelable`.write(companyShort, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): CompanyShort {
        return companyShort
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<`CompanyShort$$Parcelable`> = object : Parcelable.Creator<`CompanyShort$$Parcelable`> {

            override fun createFromParcel(parcel: Parcel): `CompanyShort$$Parcelable` {
                return `CompanyShort$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`CompanyShort$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun write(companyShort: CompanyShort, parcel: Parcel, parcelFlags: Int, identity: IdentityCollection) {
            // Any key but -1 means the instance was written earlier, so only the key goes out.
            val identityKey = identity.getKey(companyShort)
            if (identityKey != -1) {
                // Already written: only store a reference to it
                parcel.writeInt(identityKey)
            } else {
                parcel.writeInt(identity.put(companyShort))
                parcel.writeString(companyShort.id)
                parcel.writeString(companyShort.title)
                parcel.writeString(companyShort.info)
                parcel.writeString(companyShort.slug)
                parcel.writeString(companyShort.desc)
                // The flag is written last as 1 or 0 because the constructor does not carry it.
                parcel.writeInt(if (companyShort.isItHeader) 1 else 0)
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun read(parcel: Parcel, identity: IdentityCollection): CompanyShort {
            val identityKey = parcel.readInt()
            if (identity.containsKey(identityKey)) {
                // A reserved key points to an object whose read has not finished, which cannot be
                // returned yet.
                if (identity.isReserved(identityKey)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(identityKey) as CompanyShort
            }
            val companyShort: CompanyShort
            // Claiming the slot first keeps this object's key ahead of anything read after it.
            val reservation = identity.reserve()
            val id = parcel.readString()
            val title = parcel.readString()
            val info = parcel.readString()
            val slug = parcel.readString()
            val desc = parcel.readString()
            // id, title and info must be non-null or !! throws; slug and desc may be null and pass
            // through, and every value is passed explicitly, so no default is used.
            companyShort = CompanyShort(id!!, title!!, info!!, slug, desc)
            identity.put(reservation, companyShort)
            // The header flag is read only after construction, matching its position as the last
            // field written.
            companyShort.isItHeader = parcel.readInt() == 1
            // The key read from the stream now resolves to this object for later references.
            identity.put(identityKey, companyShort)
            return companyShort
        }
    }
}
