package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Location$$Parcelable`(private var location: Location) : Parcelable, ParcelWrapper<Location> {

    override fun writeToParcel(dest: Parcel, flags: Int) {

        write(location, dest, flags, IdentityCollection())
    }

    override fun getParcel(): Location {

        return location
    }

    override fun describeContents(): Int {

        return 0
    }

    companion object CREATOR : Parcelable.Creator<`Location$$Parcelable`> {

        override fun createFromParcel(parcel: Parcel): `Location$$Parcelable` {

            return `Location$$Parcelable`(read(parcel, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`Location$$Parcelable`?> {

            return arrayOfNulls(size)
        }

        @JvmStatic
        fun write(location: Location, dest: Parcel, flags: Int, collection: IdentityCollection) {

            val existingHandle = collection.getKey(location)

            if (existingHandle != -1) {

                dest.writeInt(existingHandle)
            } else {

                val `$$handle$$` = collection.put(location)
                dest.writeInt(`$$handle$$`)

                if (location.lat == null) {

                    dest.writeInt(-1)
                } else {

                    dest.writeInt(1)
                    dest.writeDouble(location.lat)
                }
                if (location.lng == null) {

                    dest.writeInt(-1)
                } else {

                    dest.writeInt(1)
                    dest.writeDouble(location.lng)
                }
            }
        }

        @JvmStatic
        fun read(dest: Parcel, collection: IdentityCollection): Location {

            val `$$handle$$` = dest.readInt()

            if (collection.containsKey(`$$handle$$`)) {

                if (collection.isReserved(`$$handle$$`)) {

                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return collection.get(`$$handle$$`) as Location
            } else {

                val reservation = collection.reserve()

                var lat = if (dest.readInt() < 0) {

                    null
                } else {

                    dest.readDouble()
                }

                var lng = if (dest.readInt() < 0) {

                    null
                } else {

                    dest.readDouble()
                }

                val location = Location(lat, lng)

                collection.put(reservation, location)
                collection.put(`$$handle$$`, location)

                return location
            }
        }

    }


}
