/*
 * Wraps FinancialYear for Android Parcel transport with Parceler's identity scheme. write emits an
 * int id and, on first sight, the from and to strings; read consumes the id and, if it is new,
 * both strings in that order. The IdentityCollection is created per top-level operation, or passed
 * in by an enclosing wrapper such as the Finances one, so repeated instances are shared.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `FinancialYear$$Parcelable`(private val financialYear: FinancialYear) : Parcelable,
    ParcelWrapper<FinancialYear> {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(financialYear, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): FinancialYear {
        return financialYear
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`FinancialYear$$Parcelable`> =
            object : Parcelable.Creator<`FinancialYear$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel): `FinancialYear$$Parcelable` {
                    return `FinancialYear$$Parcelable`(read(parcel, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`FinancialYear$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun write(
            `object`: FinancialYear,
            dest: Parcel,
            flags: Int,
            obj2Id: IdentityCollection
        ) {
            // A result other than -1 means this instance was already written in this operation, so
            // only its id is emitted.
            var id = obj2Id.getKey(`object`)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                // The id is registered before the strings, matching read, which reserves its slot
                // before reading them.
                id = obj2Id.put(`object`)
                dest.writeInt(id)
                dest.writeString(`object`.from)
                dest.writeString(`object`.to)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, id2Obj: IdentityCollection): FinancialYear {
            // A known id means a back-reference with no string data following; an unknown one is
            // followed by from and to.
            val parcelContentId = parcel.readInt()
            return if (id2Obj.containsKey(parcelContentId)) {
                // A reserved id is an object still under construction; returning it would need a
                // partial instance, so this throws instead.
                if (id2Obj.isReserved(parcelContentId)) throw ParcelerRuntimeException(
                    "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                )
                id2Obj[parcelContentId] as FinancialYear
            } else {
                val entityId = id2Obj.reserve()
                // The !! throws if the parcel holds a null string here, since both fields are
                // non-null.
                val from = parcel.readString()!!
                val to = parcel.readString()!!
                val financialYear = FinancialYear(from, to)
                // Filling the reserved slot and the writer's id with the finished object lets
                // later back-references by id resolve to it.
                id2Obj.put(entityId, financialYear)
                id2Obj.put(parcelContentId, financialYear)
                financialYear
            }
        }
    }
}
