/*
 * Converts a CompaniesAccounting to and from a Parcel in Parceler's wrapper form. write records
 * the object in the IdentityCollection, writes the status string, and hands data to the Stats
 * writer with the same context. read consumes those values in the same order and builds the object
 * through its constructor. Sharing the context with the Stats code means an instance seen twice in
 * one pass is stored once and restored as the same object.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `CompaniesAccounting$$Parcelable`(private var companiesAccounting: CompaniesAccounting) : Parcelable,
    ParcelWrapper<CompaniesAccounting> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(companiesAccounting, dest, flags, IdentityCollection())
    }

    override fun getParcel(): CompaniesAccounting {
        return companiesAccounting
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CompaniesAccounting$$Parcelable`> = object : Parcelable.Creator<`CompaniesAccounting$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `CompaniesAccounting$$Parcelable` {
                val cp = `CompaniesAccounting$$Parcelable`(read(source, IdentityCollection()))
                return cp
            }

            override fun newArray(size: Int): Array<`CompaniesAccounting$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A key other than -1 means this object was already written in this pass, so only its id
         * is emitted.
         */
        @JvmStatic fun write(`object`: CompaniesAccounting, dest: Parcel, flags: Int, context: IdentityCollection) {
            var existingId = context.getKey(`object`)
            if (existingId != -1) {
                dest.writeInt(existingId)
                return
            }

// start handling `object`

            dest.writeInt(context.put(`object`))

val nestedObject0 = `object`.status
dest.writeString(nestedObject0)


val nestedObject1 = `object`.data
`Stats$$Parcelable`.write(nestedObject1, dest, flags, context)

// end handling `object`
        }

        @JvmStatic fun read(source: Parcel, context: IdentityCollection): CompaniesAccounting {
            val existingId = source.readInt()
            // A known id returns the earlier instance. A still-reserved id means the stream refers
            // back to an object whose constructor has not run yet, which cannot be satisfied, so
            // read throws.
            if (context.containsKey(existingId)) {
                if (context.isReserved(existingId)) {
                    throw ParcelerRuntimeException(("An instance loop was detected whild building Parcelable and"
                        + " deseralization cannot continue.  This error is most likely due to using"
                        + " @ParcelConstructor or @ParcelFactory."))
                }
                return context.get(existingId) as CompaniesAccounting
            }
            val target_reserve = context.reserve()


val nestedObject0 = source.readString()

val nestedObject1 = `Stats$$Parcelable`.read(source, context)
// The constructor needs both values first, so the instance exists only after Stats is fully read,
// and a null status string makes the !! throw.
var target = CompaniesAccounting(nestedObject0!!,nestedObject1)
context.put(target_reserve, target)


            context.put(existingId, target)
            return target
        }
    }

}
