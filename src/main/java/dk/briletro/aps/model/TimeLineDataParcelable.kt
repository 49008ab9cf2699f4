/*
 * Converts a TimeLineData to and from an Android Parcel and wraps it as a Parcelable.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and call the static write and
 * read. The response wrapper calls write and read too, passing its own shared collection. Each
 * object is written as an integer handle, and its fields follow only the first time it appears.
 * read must consume the fields in exactly the order write emits them.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `TimeLineData$$Parcelable`(private val timeLineData: TimeLineData) : Parcelable, ParcelWrapper<TimeLineData> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(timeLineData, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): TimeLineData {
        return timeLineData
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`TimeLineData$$Parcelable`> = object : Parcelable.Creator<`TimeLineData$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `TimeLineData$$Parcelable` {
                // The handle table is fresh here, so handles in the parcel resolve only against
                // objects read during this same call.
                return `TimeLineData$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`TimeLineData$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(timeLineData: TimeLineData, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            val existingHandle = identity.getKey(timeLineData)
            // A handle other than -1 means this instance was already written in this graph. Only
            // its handle is written and its fields are not repeated.
            if (existingHandle != -1) {
                parcel.writeInt(existingHandle)
            } else {
                // On first sighting the instance is registered, and its new handle is written
                // before the fields so read can match them up.
                val handle = identity.put(timeLineData)
                parcel.writeInt(handle)
                parcel.writeString(timeLineData.register_date)
                parcel.writeInt(timeLineData.count)
                parcel.writeInt(timeLineData.page)
                parcel.writeInt(timeLineData.pageCount)
                // Each list is prefixed by its size, with -1 for a missing list. read turns any
                // negative size into null.
                if (timeLineData.years == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(timeLineData.years.size)
                    for (yearsElement in timeLineData.years) {
                        // Each year gets a marker: 1 then the value, or just -1 for null. For
                        // example, [2019, null] writes 2, 1, 2019, -1.
                        if (yearsElement == null) {
                            parcel.writeInt(-1)
                        } else {
                            parcel.writeInt(1)
                            parcel.writeInt(yearsElement)
                        }
                    }
                }
                if (timeLineData.sections == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(timeLineData.sections.size)
                    for (sectionsElement in timeLineData.sections) {
                        parcel.writeString(sectionsElement)
                    }
                }
                if (timeLineData.events == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(timeLineData.events.size)
                    for (events in timeLineData.events) {
                        // Events share the identity collection, so an event instance that appears
                        // twice is written in full once and then only by handle.
                        `ItemEvent$$Parcelable`.write(events, parcel, flags, identity)
                    }
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): TimeLineData {
            val ppresent = parcel.readInt()
            // A handle already in the collection points to an object read earlier from this
            // parcel, and that object is returned instead of a new copy.
            if (identity.containsKey(ppresent)) {
                // A reserved slot that holds no object means the handle refers back to an instance
                // still being built, which constructor-based rebuilding cannot satisfy.
                if (identity.isReserved(ppresent)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identity.get(ppresent) as TimeLineData
            } else {
                // The slot is reserved before nested objects are read, so a reference back to this
                // object is caught as a loop above.
                val pobject = identity.reserve()
                val preturn_: TimeLineData
                val register_date = parcel.readString()
                val count = parcel.readInt()
                val page = parcel.readInt()
                val pageCount = parcel.readInt()
                var preturn_0: MutableList<Int?>? = null
                var sizeyears = parcel.readInt()
                if (sizeyears < 0) {
                    preturn_0 = null
                } else {
                    preturn_0 = java.util.ArrayList<Int?>(sizeyears)
                    for (i in 0..sizeyears - 1) {
                        var preturn_1: Int? = null
                        // Any non-negative marker means a value follows. The -1 written for null
                        // leaves the element null.
                        var yearspresent = parcel.readInt() >= 0
                        if (yearspresent) {
                            preturn_1 = parcel.readInt()
                        }
                        preturn_0.add(preturn_1)
                    }
                }
                var preturn_2: MutableList<String>? = null
                var sizesections = parcel.readInt()
                if (sizesections < 0) {
                    preturn_2 = null
                } else {
                    preturn_2 = java.util.ArrayList<String>(sizesections)
                    for (i in 0..sizesections - 1) {
                        val preturn_3: String
                        preturn_3 = parcel.readString()
                        preturn_2.add(preturn_3)
                    }
                }
                var preturn_4: MutableList<ItemEvent>? = null
                var sizeevents = parcel.readInt()
                if (sizeevents < 0) {
                    preturn_4 = null
                } else {
                    preturn_4 = java.util.ArrayList<ItemEvent>(sizeevents)
                    for (i in 0..sizeevents - 1) {
                        var preturn_5: ItemEvent
                        preturn_5 = `ItemEvent$$Parcelable`.read(parcel, identity)
                        preturn_4.add(preturn_5)
                    }
                }
                // The object can be built only after every field is read, because the constructor
                // takes all of them at once.
                preturn_ = TimeLineData(register_date = register_date, count = count, page = page, pageCount = pageCount, years = preturn_0!!, sections = preturn_2!!, events = preturn_4!!)
                // The instance is stored under both the reserved slot and the handle from the
                // parcel, so later references by that handle return it.
                identity.put(pobject, preturn_)
                identity.put(ppresent, preturn_)
                return preturn_
            }
        }
    }
}
