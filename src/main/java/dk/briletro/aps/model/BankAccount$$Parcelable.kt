/*
 * Wraps a BankAccount so it can travel in an Android Parcel. writeToParcel and CREATOR hand off to
 * the static write and read pair, which encode the account as an identity key followed by its four
 * strings. Each top-level call starts a fresh IdentityCollection, so repeated references collapse
 * only within one pass, and read must consume fields in exactly the order write produced them.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `BankAccount$$Parcelable`(private val bankAccount: BankAccount) : Parcelable, ParcelWrapper<BankAccount> {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        `BankAccount$$Parcelable`.write(bankAccount, dest, flags, IdentityCollection())
    }

    override fun getParcel(): BankAccount {
        return bankAccount
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`BankAccount$$Parcelable`> = object : Parcelable.Creator<`BankAccount$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `BankAccount$$Parcelable` {
                return `BankAccount$$Parcelable`(`BankAccount$$Parcelable`.read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`BankAccount$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(`object`: BankAccount?, parcel: Parcel?, parcelableFlags: Int,
                  identityMap: IdentityCollection?) {
            // getKey gives -1 for an object not yet written in this pass; otherwise only the
            // earlier key is written and no fields follow.
            val mapHash = identityMap!!.getKey(`object`)
            if (mapHash != -1) {
                parcel!!.writeInt(mapHash)
                return
            } else {
                parcel!!.writeInt(identityMap.put(`object`))
            }
            // The field order here must match the reads below: reg_number, account, swift, iban.
            parcel.writeString(`object`!!.reg_number)
            parcel.writeString(`object`!!.account)
            parcel.writeString(`object`!!.swift)
            parcel.writeString(`object`!!.iban)

        }

        @JvmStatic
        fun read(parcel: Parcel?, identityMap: IdentityCollection?): BankAccount {
            val mapHash = parcel!!.readInt()
            if (identityMap!!.containsKey(mapHash)) {
                // A key that is reserved but not yet filled means the object is still being built
                // further up the stack, so it cannot be returned.
                if (identityMap!!.isReserved(mapHash)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap!!.get(mapHash) as BankAccount
                }
            } else {
                // The key is reserved before any field is read, and the finished object is stored
                // under both this key and the one read from the parcel.
                val key = identityMap!!.reserve()
                val reg_number = parcel!!.readString()!!
                val account = parcel!!.readString()!!
                val swift = parcel!!.readString()!!
                val iban = parcel!!.readString()!!
                val obj = BankAccount(reg_number, account, swift, iban)
                identityMap.put(key, obj)
                identityMap.put(mapHash, obj)
                return obj
            }
        }
    }
}
