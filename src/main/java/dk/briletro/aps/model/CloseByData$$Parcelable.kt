/*
 * Converts a CloseByData to and from an Android Parcel using Parceler's wrapper contract.
 * writeToParcel and the CREATOR each start a fresh IdentityCollection and pass it to the static
 * write and read. Those two must visit fields in exactly the same order, because a Parcel is a
 * flat stream with no field names. The same collection is passed to the nested StatsItem writers
 * and readers, so an object met twice in one pass is written once and afterwards referred to by
 * its id.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `CloseByData$$Parcelable`(private var closeByData: CloseByData) : Parcelable,
    ParcelWrapper<CloseByData> {


    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(closeByData, dest, flags, IdentityCollection())
    }

    override fun getParcel(): CloseByData {
        return closeByData
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CloseByData$$Parcelable`> = object : Parcelable.Creator<`CloseByData$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `CloseByData$$Parcelable` {
                val cp = `CloseByData$$Parcelable`(read(source, IdentityCollection()))
                return cp
            }

            override fun newArray(size: Int): Array<`CloseByData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic fun write(`object`: CloseByData, dest: Parcel, flags: Int, context: IdentityCollection) {
            // getKey gives -1 for an object not yet written in this pass. Any other value means it
            // was already written, so only its id goes into the stream, and read resolves that id
            // to the same instance.
            var existingId = context.getKey(`object`)
            if (existingId != -1) {
                dest.writeInt(existingId)
                return
            }

// start handling `object`

            dest.writeInt(context.put(`object`))

val nestedObject0 = `object`.id
dest.writeLong(nestedObject0)


val nestedObject1 = `object`.slug
dest.writeString(nestedObject1)


val nestedObject2 = `object`.title
dest.writeString(nestedObject2)


val nestedObject3 = `object`.address
dest.writeString(nestedObject3)


val nestedObject4 = `object`.location
dest.writeParcelable(nestedObject4, flags)


val nestedObject5 = `object`.distance
dest.writeDouble(nestedObject5)


val nestedObject6 = `object`.type
dest.writeInt(nestedObject6)


val nestedObject7 = `object`.register_date
dest.writeString(nestedObject7)


val nestedObject8 = `object`.index
// A nullable Int is written as a marker followed by the value. Null gives just -1, while 7 gives 1
// and then 7; read checks the marker before deciding whether to read a second int.
if (nestedObject8 == null) {dest.writeInt(-1)}
else {
dest.writeInt(1)
dest.writeInt(nestedObject8)
}


val nestedObject9 = `object`.equity
if (nestedObject9 == null) {dest.writeInt(-1)}
else {
// A list is written as its size followed by each item. A two-item list writes 2 and then two
// StatsItem records, and read uses the size to know how many items to take.
dest.writeInt(nestedObject9.size)
for (item in nestedObject9) {
`StatsItem$$Parcelable`.write(item, dest, flags, context)
}
}


val nestedObject10 = `object`.profitLossBeforeTax
if (nestedObject10 == null) {dest.writeInt(-1)}
else {
dest.writeInt(nestedObject10.size)
for (item in nestedObject10) {
`StatsItem$$Parcelable`.write(item, dest, flags, context)
}
}

// Booleans go into the stream as ints, 1 for true and 0 for false, and read takes these four ints
// back in the same order.
dest.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, CloseByData::class.java, `object`, "is_private") as Boolean) 1 else 0)
dest.writeInt(if (InjectionUtil.getField(java.lang.Boolean.TYPE, CloseByData::class.java, `object`, "is_followed") as Boolean) 1 else 0)

dest.writeInt(if (`object`.is_private) 1 else 0)
dest.writeInt(if (`object`.is_followed) 1 else 0)

// end handling `object`
        }

        @JvmStatic fun read(source: Parcel, context: IdentityCollection): CloseByData {
            val existingId = source.readInt()
            // A known id means this instance appeared earlier in the stream. If its slot is still
            // only reserved, the stream points back to an object whose constructor has not run
            // yet, which constructor-based building cannot resolve.
            if (context.containsKey(existingId)) {
                if (context.isReserved(existingId)) {
                    throw ParcelerRuntimeException(("An instance loop was detected whild building Parcelable and"
                        + " deseralization cannot continue.  This error is most likely due to using"
                        + " @ParcelConstructor or @ParcelFactory."))
                }
                return context.get(existingId) as CloseByData
            }
            // Reserving a slot before nested items are read marks this instance as under
            // construction for the loop check above.
            val target_reserve = context.reserve()


val nestedObject0 = source.readLong()
val nestedObject1 = source.readString()
val nestedObject2 = source.readString()
val nestedObject3 = source.readString()
val nestedObject4 = source.readParcelable<Location>(`CloseByData$$Parcelable`::class.java.getClassLoader())
val nestedObject5 = source.readDouble()
val nestedObject6 = source.readInt()
val nestedObject7 = source.readString()
val nestedObject8 = if (source.readInt() < 0) null else source.readInt()
val nestedObject9Size = source.readInt()
val nestedObject9 = if (nestedObject9Size < 0) null else ArrayList<StatsItem>(nestedObject9Size).apply {
repeat(nestedObject9Size) {
add(`StatsItem$$Parcelable`.read(source, context))}
}
val nestedObject10Size = source.readInt()
val nestedObject10 = if (nestedObject10Size < 0) null else ArrayList<StatsItem>(nestedObject10Size).apply {
repeat(nestedObject10Size) {
add(`StatsItem$$Parcelable`.read(source, context))}
}
// Every field is read before the @ParcelConstructor is called, and each !! throws if a field that
// must not be null came back null.
var target = CloseByData(nestedObject0,nestedObject1!!,nestedObject2!!,nestedObject3!!,nestedObject4!!,nestedObject5,nestedObject6,nestedObject7,nestedObject8,nestedObject9!!,nestedObject10!!)
context.put(target_reserve, target)

InjectionUtil.setField(CloseByData::class.java, target, "is_private", source.readInt() == 1)
InjectionUtil.setField(CloseByData::class.java, target, "is_followed", source.readInt() == 1)

target.is_private = source.readInt() == 1
target.is_followed = source.readInt() == 1
            // Mapping the stream id to the finished instance lets later back-references to that id
            // return it.
            context.put(existingId, target)
            return target
        }
    }

}
