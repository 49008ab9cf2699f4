/*
 * Lets a SirenTokenResponse travel in an Android Parcel as an int key, a status string, a nested
 * Error record and a nested SirenToken record. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and pass it down through the static write and read into both nested wrappers.
 * An Error or SirenToken instance seen again within one parcel is therefore sent as its key only.
 * read must take the parts in write's order: status, Error, then SirenToken.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SirenTokenResponse$$Parcelable`(private val sirenTokenResponse: SirenTokenResponse) : Parcelable, ParcelWrapper<SirenTokenResponse> {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    write(sirenTokenResponse, parcel, flags, IdentityCollection())
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun getParcel(): SirenTokenResponse {
    return sirenTokenResponse
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`SirenTokenResponse$$Parcelable`> = object : Parcelable.Creator<`SirenTokenResponse$$Parcelable`> {
      override fun createFromParcel(parcel: Parcel): `SirenTokenResponse$$Parcelable` {
        return `SirenTokenResponse$$Parcelable`(read(parcel, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`SirenTokenResponse$$Parcelable`?> {
        return arrayOfNulls(size)
      }
    }

    @JvmStatic
    fun write(response: SirenTokenResponse, parcel: Parcel, flags: Int, identity: IdentityCollection) {
      // -1 from getKey means the response is new to this collection. Otherwise only its key is
      // written.
      val key = identity.getKey(response)
      if (key != -1) {
        parcel.writeInt(key)
        return
      }

      val parcelKey = identity.put(response)
      parcel.writeInt(parcelKey)
      parcel.writeString(response.status)
      // Error is written before SirenToken. Swapping these lines without also swapping the two
      // reads below would make each reader parse the other's bytes.
      `Error$$Parcelable`.write(response.error, parcel, flags, identity)
      `SirenToken$$Parcelable`.write(response.data, parcel, flags, identity)
    }

    @JvmStatic
    fun read(parcel: Parcel, identity: IdentityCollection): SirenTokenResponse {
      val parcelKey = parcel.readInt()
      if (identity.containsKey(parcelKey)) {
        if (identity.isReserved(parcelKey)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        return identity[parcelKey]
      }

      // Reserving the slot before the nested reads means a nested record pointing back to this key
      // throws instead of receiving an incomplete response.
      val mapKey = identity.reserve()
      val status = parcel.readString()
      val error = `Error$$Parcelable`.read(parcel, identity)
      val data = `SirenToken$$Parcelable`.read(parcel, identity)

      // status must come back non-null or the !! throws. The two nested objects are already
      // non-null return values.
      val token = SirenTokenResponse(
        status = status!!,
        error = error,
        data = data
      )

      // The response is registered under both the reserved key and the stream key, so any later
      // reference to either key returns this same instance.
      identity.put(mapKey, token)
      identity.put(parcelKey, token)

      return token
    }
  }
}
