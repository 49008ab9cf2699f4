/*
 * Lets a SirenToken travel in an Android Parcel as an int key followed by its single siren_token
 * string. writeToParcel and CREATOR each start a fresh IdentityCollection. SirenTokenResponse's
 * wrapper calls the static write and read directly with its own collection, so those two must stay
 * callable on their own. Within one collection, an instance that was already written is sent as
 * its key alone.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SirenToken$$Parcelable`(private val sirenToken: SirenToken) : Parcelable, ParcelWrapper<SirenToken> {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    write(sirenToken, parcel, flags, IdentityCollection())
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun getParcel(): SirenToken {
    return sirenToken
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`SirenToken$$Parcelable`> = object : Parcelable.Creator<`SirenToken$$Parcelable`> {
      override fun createFromParcel(parcel: Parcel): `SirenToken$$Parcelable` {
        return `SirenToken$$Parcelable`(read(parcel, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`SirenToken$$Parcelable`?> {
        return arrayOfNulls(size)
      }
    }

    @JvmStatic
    fun write(token: SirenToken, parcel: Parcel, flags: Int, identity: IdentityCollection) {
      // A key other than -1 means this exact instance was written earlier through the same
      // collection, so only that key goes out.
      val key = identity.getKey(token)
      if (key != -1) {
        parcel.writeInt(key)
        return
      }

      val parcelKey = identity.put(token)
      parcel.writeInt(parcelKey)
      parcel.writeString(token.siren_token)
    }

    @JvmStatic
    fun read(parcel: Parcel, identity: IdentityCollection): SirenToken {
      // The key comes first in every record. For a repeat it is the whole record, and read returns
      // the stored instance without reading any string.
      val parcelKey = parcel.readInt()
      if (identity.containsKey(parcelKey)) {
        if (identity.isReserved(parcelKey)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        return identity[parcelKey]
      }

      // The slot is reserved before the string is read and filled by the puts below.
      val mapKey = identity.reserve()
      val sirenToken = parcel.readString()

      // A null siren_token string in the parcel makes the !! throw a NullPointerException.
      val token = SirenToken(
        siren_token = sirenToken!!
      )

      identity.put(mapKey, token)
      identity.put(parcelKey, token)

      return token
    }
  }
}
