/*
 * Parcels a SpecificCompanyResponse as its status string, followed by its Error and
 * SpecificCompanyData through their own wrappers. One IdentityCollection is shared across them, so
 * an object already written is referenced by its key. writeToParcel and CREATOR each begin a fresh
 * collection, and read consumes values in the order write produced them.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SpecificCompanyResponse$$Parcelable`(
    private var specificCompanyResponse: SpecificCompanyResponse?
) : Parcelable, ParcelWrapper<SpecificCompanyResponse> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(specificCompanyResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): SpecificCompanyResponse? {
        return specificCompanyResponse
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`SpecificCompanyResponse$$Parcelable`> =
            object : Parcelable.Creator<`SpecificCompanyResponse$$Parcelable`> {
                override fun createFromParcel(source: Parcel): `SpecificCompanyResponse$$Parcelable` {
                    return `SpecificCompanyResponse$$Parcelable`(
                        read(
                            source,
                            IdentityCollection()
                        )
                    )
                }
                override fun newArray(size: Int): Array<`SpecificCompanyResponse$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun write(target: SpecificCompanyResponse?, dest: Parcel, flags: Int, identity: IdentityCollection) {
            val id = identity.getKey(target)
            // A known instance is written as its key alone; otherwise put assigns a new key that
            // goes before the fields.
            if (id != -1) {
                dest.writeInt(id)
            } else {
                dest.writeInt(identity.put(target))
                dest.writeString(target!!.status)
                `Error$$Parcelable`.write(target!!.error, dest, flags, identity)
                // The nested data record goes last and carries its own key and fields, including
                // the follow flags.
                `SpecificCompanyData$$Parcelable`.write(
                    target!!.data,
                    dest,
                    flags,
                    identity
                )


            }
        }

        @JvmStatic
        fun read(source: Parcel, identity: IdentityCollection): SpecificCompanyResponse? {
            val assignedId = source.readInt()
            if (identity.containsKey(assignedId)) {
                // A reserved key marks a response that is still being built, and the
                // constructor-based build cannot resolve a reference back to it.
                if (identity.isReserved(assignedId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identity.get(assignedId) as SpecificCompanyResponse?
                }
            }

            // Reserved until construction finishes so instance loops are detected
            val key = identity.reserve()
            val status = source.readString()
            val error = `Error$$Parcelable`.read(source, identity)
            val data = `SpecificCompanyData$$Parcelable`.read(
                source,
                identity
            )


            // All three values are required, so a null status, error or data throws before the
            // item exists.
            val item = SpecificCompanyResponse(
                status!!,
                error!!,
                data!!
            )
            identity.put(key, item)


            // Registers the item under the writer's key, so a later reference to it in the same
            // parcel resolves to this instance.
            identity.put(assignedId, item)
            return item
        }
    }
}
