/*
 * Wraps an Accounting so it can travel in an Android Parcel, writing it field by field and
 * rebuilding it on the other side. writeToParcel and CREATOR each start a fresh
 * IdentityCollection. The static write and read pass that collection down to the Periods and Stats
 * writers and readers, so an instance met twice is written once and later referenced by its id.
 * read must consume values in exactly the order write produced them: id, list size, each Periods,
 * then Stats.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Accounting$$Parcelable`(private val accounting: Accounting) : Parcelable, ParcelWrapper<Accounting> {


    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(accounting, dest, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): Accounting {
        return accounting
    }

    companion object {


        @JvmStatic
        fun write(accounting: Accounting, dest: Parcel, flags: Int, identity: IdentityCollection) {

            // getKey yields -1 for an instance not yet written in this parcel; any other value is
            // the id handed out earlier.
            val existingId = identity.getKey(accounting)

            if (existingId != -1) {

                // A repeated instance is written as its id alone, so read returns the object it
                // already built for that id instead of reading fields.
                dest.writeInt(existingId)

            } else {

                val id = identity.put(accounting)

                dest.writeInt(id)


                if (accounting.periods == null) {

                    // -1 marks a null list
                    dest.writeInt(-1)

                } else {

                    // The size comes first so read knows how many Periods records follow; for
                    // example, two periods are written as 2 followed by two Periods records.
                    dest.writeInt(accounting.periods.size)

                    for (insideValue in accounting.periods) {
                        `Periods$$Parcelable`.write(insideValue, dest, flags, identity)
                    }

                }

                `Stats$$Parcelable`.write(accounting.stats, dest, flags, identity)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identity: IdentityCollection): Accounting {

            val id = source.readInt()
            // An id already present means this instance was read earlier in the same parcel.
            if (identity.containsKey(id)) {

                // A reserved id belongs to an instance still being built higher up the call chain,
                // so the reference cannot be resolved.
                if (identity.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(id) as Accounting

            }

            // Reserved up front so a reference back to this instance is detected as a loop
            val reservedId = identity.reserve()
            // A negative size is the null marker written by write.
            val localPeriodsSize = source.readInt()
            val periodsList = if (localPeriodsSize < 0) null else {
                ArrayList<Periods>(localPeriodsSize).apply {
                    repeat(localPeriodsSize) {
                        val periods = `Periods$$Parcelable`.read(source, identity)
                        add(periods)
                    }
                }
            }
            val stats = `Stats$$Parcelable`.read(source, identity)

            val result = Accounting(periodsList!!,stats)
            // Both the reserved slot and the id read from the parcel now point at the finished
            // object, so later references by id resolve to it.
            identity.put(reservedId, result)
            identity.put(id, result)

            return result
        }


        @JvmField
        val CREATOR: Parcelable.Creator<`Accounting$$Parcelable`> = object : Parcelable.Creator<`Accounting$$Parcelable`> {

            override fun createFromParcel(source: Parcel): `Accounting$$Parcelable` {
                return `Accounting$$Parcelable`(`Accounting$$Parcelable`.read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Accounting$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

    }

}
