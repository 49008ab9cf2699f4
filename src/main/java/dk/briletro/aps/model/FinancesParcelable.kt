/*
 * Wraps Finances so it can cross an Android Parcel, using Parceler's IdentityCollection to write
 * an object seen before in the same operation as just its integer id. write emits the id, then
 * financial_year, first_accounting_period and bank_account through their own wrappers, and read
 * must consume them in that same order. Each top-level writeToParcel or createFromParcel starts a
 * fresh IdentityCollection, which is then passed down to every nested call.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Finances$$Parcelable`(private val finances: Finances) : Parcelable,
    ParcelWrapper<Finances> {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(finances, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): Finances {
        return finances
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Finances$$Parcelable`> =
            object : Parcelable.Creator<`Finances$$Parcelable`> {
                override fun createFromParcel(source: Parcel): `Finances$$Parcelable` {
                    return `Finances$$Parcelable`(read(source, IdentityCollection()))
                }

                override fun newArray(size: Int): Array<`Finances$$Parcelable`?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        fun write(
            `object`: Finances,
            dest: Parcel,
            flags: Int,
            obj2Id: IdentityCollection
        ) {
            // getKey gives -1 for an object not yet recorded; a known object is written as its id
            // alone, with no field data.
            var id = obj2Id.getKey(`object`)
            if (id != -1) {
                dest.writeInt(id)
            } else {
                // The id is assigned before the children are written, so a later reference to this
                // same instance during the nested writes resolves to this id.
                id = obj2Id.put(`object`)
                dest.writeInt(id)
                // Both periods share obj2Id, so if they are the same instance the second is
                // written only as an id, and read returns one shared object.
                `FinancialYear$$Parcelable`.write(
                    `object`.financial_year,
                    dest,
                    flags,
                    obj2Id
                )
                `FinancialYear$$Parcelable`.write(
                    `object`.first_accounting_period,
                    dest,
                    flags,
                    obj2Id
                )
                `BankAccount$$Parcelable`.write(
                    `object`.bank_account,
                    dest,
                    flags,
                    obj2Id
                )
            }
        }

        @JvmStatic
        fun read(source: Parcel, id2Obj: IdentityCollection): Finances {
            // This id is the writer's key; it decides whether field data follows or the object is
            // only a back-reference.
            val parcelContentId = source.readInt()
            return if (id2Obj.containsKey(parcelContentId)) {
                // A reserved id belongs to an object still being built higher up the stack.
                // Constructor-based building cannot hand out a partial object, so a reference back
                // to it cannot be resolved and is rejected.
                if (id2Obj.isReserved(parcelContentId)) throw ParcelerRuntimeException(
                    "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory."
                )
                id2Obj[parcelContentId] as Finances
            } else {
                // Reserving a slot before reading the children lets any reference back to this
                // object be caught by the isReserved check.
                val entityId = id2Obj.reserve()
                val financial_year: FinancialYear = `FinancialYear$$Parcelable`.read(source, id2Obj)
                val first_accounting_period: FinancialYear =
                    `FinancialYear$$Parcelable`.read(source, id2Obj)
                val bank_account: BankAccount = `BankAccount$$Parcelable`.read(source, id2Obj)
                val finances = Finances(
                    financial_year, first_accounting_period, bank_account
                )
                // Both the reserved slot and the writer's id map to the finished object, so later
                // back-references by that id return this instance.
                id2Obj.put(entityId, finances)
                id2Obj.put(parcelContentId, finances)
                finances
            }
        }
    }
}
