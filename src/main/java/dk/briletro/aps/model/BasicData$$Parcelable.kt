/*
 * Parcelable wrapper for BasicData that writes an identity key followed by the nested Address and
 * RegisteredCapital, a count-prefixed list of secondary names, powers_to_bind, the nested Sector
 * and objectives. Nested objects go through their own wrappers with the same IdentityCollection,
 * so any instance already written in this pass is emitted as just its key. read mirrors write step
 * by step, so any change to order or encoding in one must be repeated in the other.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `BasicData$$Parcelable`(private val basicData: BasicData) : Parcelable, ParcelWrapper<BasicData> {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        `BasicData$$Parcelable`.write(basicData, dest, flags, IdentityCollection())
    }

    override fun getParcel(): BasicData {
        return basicData
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`BasicData$$Parcelable`> = object : Parcelable.Creator<`BasicData$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `BasicData$$Parcelable` {
                return `BasicData$$Parcelable`(`BasicData$$Parcelable`.read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`BasicData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(`object`: BasicData?, parcel: Parcel?, parcelableFlags: Int, identityMap: IdentityCollection?) {
            // -1 means this object has not been seen in the pass; a known object is written as its
            // key alone.
            val mapHash = identityMap!!.getKey(`object`)
            if (mapHash != -1) {
                parcel!!.writeInt(mapHash)
                return
            } else {
                parcel!!.writeInt(identityMap.put(`object`))
            }
            `Address$$Parcelable`.write(`object`!!.address, parcel, parcelableFlags, identityMap)
            `RegisteredCapital$$Parcelable`.write(`object`.registered_capital, parcel, parcelableFlags, identityMap)
            // A list is encoded as its length and then each element, with -1 marking null; for
            // example ["A", "B"] becomes 2, "A", "B".
            if (`object`.secondary_names == null) {
                parcel!!.writeInt(-1)
            } else {
                parcel!!.writeInt(`object`.secondary_names.size)

                for (`val` in `object`.secondary_names) {
                    parcel.writeString(`val`)
                }
            }

            parcel!!.writeString(`object`.powers_to_bind)
            `Sector$$Parcelable`.write(`object`.sector, parcel, parcelableFlags, identityMap)
            parcel!!.writeString(`object`.objectives)

        }

        @JvmStatic
        fun read(parcel: Parcel?, identityMap: IdentityCollection?): BasicData {
            val mapHash = parcel!!.readInt()
            if (identityMap!!.containsKey(mapHash)) {
                // A reserved key that is met again means the object refers back to itself while it
                // is still being constructed, which this constructor-based build cannot resolve.
                if (identityMap!!.isReserved(mapHash)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityMap!!.get(mapHash) as BasicData
                }
            } else {
                // Reserving first lets nested reads detect a loop back to this object. The nested
                // reads also advance the same parcel, so their position between the other fields
                // must match write.
                val key = identityMap!!.reserve()
                val address = `Address$$Parcelable`.read(parcel, identityMap)
                val registered_capital = `RegisteredCapital$$Parcelable`.read(parcel, identityMap)
                val secondary_namesSize = parcel!!.readInt()
                val secondary_names: ArrayList<String?>?
                if (secondary_namesSize < 0) {
                    secondary_names = null
                } else {
                    secondary_names = ArrayList<String?>(secondary_namesSize)

                    for (i in 0 until secondary_namesSize) {
                        secondary_names.add(parcel!!.readString())
                    }
                }

                val powers_to_bind = parcel!!.readString()!!
                val sector = `Sector$$Parcelable`.read(parcel, identityMap)
                val objectives = parcel!!.readString()!!
                @Suppress("UNCHECKED_CAST")
                val obj = BasicData(address, registered_capital, secondary_names as List<String>, powers_to_bind, sector, objectives)
                // Storing under both keys lets later references by either key resolve to this
                // instance.
                identityMap.put(key, obj)
                identityMap.put(mapHash, obj)
                return obj
            }
        }
    }
}
