/*
 * Lets a Sector travel in an Android Parcel as an int key followed by its code and text strings.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and pass it to the static write
 * and read, which other wrappers can also call with a shared collection. Within one collection, an
 * instance that was already written is sent as its key alone, and read hands back the instance it
 * stored for that key. read must take the strings in the same order write emits them.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Sector$$Parcelable`(private val sector: Sector) : Parcelable, ParcelWrapper<Sector> {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    write(sector, parcel, flags, IdentityCollection())
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun getParcel() = sector

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`Sector$$Parcelable`> = object : Parcelable.Creator<`Sector$$Parcelable`> {
      override fun createFromParcel(parcel: Parcel): `Sector$$Parcelable` {
        return `Sector$$Parcelable`(read(parcel, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`Sector$$Parcelable`?> {
        return arrayOfNulls(size)
      }
    }

    @JvmStatic
    fun write(sector: Sector, parcel: Parcel, flags: Int, identity: IdentityCollection) {
      // getKey gives -1 for an instance this collection has not seen yet, so any other value means
      // a repeat that is written as one int.
      val key = identity.getKey(sector)
      if (key != -1) {
        parcel.writeInt(key)
        return
      }

      val parcelKey = identity.put(sector)
      parcel.writeInt(parcelKey)
      parcel.writeString(sector.code)
      parcel.writeString(sector.text)
    }

    @JvmStatic
    fun read(parcel: Parcel, identity: IdentityCollection): Sector {
      val parcelKey = parcel.readInt()
      if (identity.containsKey(parcelKey)) {
        if (identity.isReserved(parcelKey)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        return identity[parcelKey]
      }

      // reserve claims a slot before the strings are read. A nested read that meets this key sees
      // it as reserved and throws instead of returning a missing object.
      val mapKey = identity.reserve()
      val code = parcel.readString()
      val text = parcel.readString()

      // A null string read back here fails the !! with a NullPointerException.
      val sector = Sector(
        code = code!!,
        text = text!!
      )

      identity.put(mapKey, sector)
      identity.put(parcelKey, sector)

      return sector
    }
  }
}
