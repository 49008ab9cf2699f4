package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ListAddressesResponse$$Parcelable`(private var listAddressesResponse: ListAddressesResponse) : Parcelable, ParcelWrapper<ListAddressesResponse> {

    override fun writeToParcel(dest: Parcel, flags: Int) {

        write(listAddressesResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): ListAddressesResponse {

        return listAddressesResponse
    }

    override fun describeContents(): Int {

        return 0
    }

    companion object CREATOR : Parcelable.Creator<`ListAddressesResponse$$Parcelable`> {

        override fun createFromParcel(parcel: Parcel): `ListAddressesResponse$$Parcelable` {

            return `ListAddressesResponse$$Parcelable`(read(parcel, IdentityCollection()))
        }

        override fun newArray(size: Int): Array<`ListAddressesResponse$$Parcelable`?> {

            return arrayOfNulls(size)
        }

        @JvmStatic
        fun write(listAddressesResponse: ListAddressesResponse, dest: Parcel, flags: Int, collection: IdentityCollection) {

            val existingHandle = collection.getKey(listAddressesResponse)

            if (existingHandle != -1) {

                dest.writeInt(existingHandle)
            } else {

                val `$$handle$$` = collection.put(listAddressesResponse)
                dest.writeInt(`$$handle$$`)

                dest.writeString(listAddressesResponse.status)

                `Error$$Parcelable`.write(listAddressesResponse.error, dest, flags, collection)

                if (listAddressesResponse.data == null) {

                    dest.writeInt(-1)
                } else {

                    dest.writeInt(listAddressesResponse.data.size)

                    for (item in listAddressesResponse.data) {
                        dest.writeParcelable(item, flags)
                    }
                }
            }
        }

        @JvmStatic
        fun read(dest: Parcel, collection: IdentityCollection): ListAddressesResponse {

            val `$$handle$$` = dest.readInt()

            if (collection.containsKey(`$$handle$$`)) {

                if (collection.isReserved(`$$handle$$`)) {

                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return collection.get(`$$handle$$`) as ListAddressesResponse
            } else {

                val reservation = collection.reserve()

                val status = dest.readString()!!
                val error = `Error$$Parcelable`.read(dest, collection)


                val dataSize = dest.readInt()
                var data: ArrayList<DataListAddresses>? = if (dataSize < 0) null else ArrayList(dataSize)

                for (i in 0 until dataSize) {
                    data!!.add(dest.readParcelable<DataListAddresses>(`ListAddressesResponse$$Parcelable`::class.java.classLoader)!!)
                }

                val listAddressesResponse = ListAddressesResponse(status, error, data!!)

                collection.put(reservation, listAddressesResponse)
                collection.put(`$$handle$$`, listAddressesResponse)

                return listAddressesResponse
            }
        }

    }


}
