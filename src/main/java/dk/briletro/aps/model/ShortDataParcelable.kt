/*
 * Lets a ShortData travel in an Android Parcel as an int key, then id, slug, title, a nested
 * Address record and notes. writeToParcel and CREATOR each start a fresh IdentityCollection, and
 * the static write and read carry it into the Address wrapper. An Address instance repeated within
 * one parcel is therefore written once and sent as its key afterwards. read must mirror write's
 * field order exactly: the long, two strings, the Address record, then the last string. Otherwise
 * each later field is read from the wrong bytes.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ShortData$$Parcelable`(private val shortData: ShortData) : Parcelable, ParcelWrapper<ShortData> {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    write(shortData, parcel, flags, IdentityCollection())
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun getParcel(): ShortData {
    return shortData
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`ShortData$$Parcelable`> = object : Parcelable.Creator<`ShortData$$Parcelable`> {
      override fun createFromParcel(parcel: Parcel): `ShortData$$Parcelable` {
        return `ShortData$$Parcelable`(read(parcel, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`ShortData$$Parcelable`?> {
        return arrayOfNulls(size)
      }
    }

    @JvmStatic
    fun write(data: ShortData, parcel: Parcel, flags: Int, identity: IdentityCollection) {
      // -1 means this instance is not yet in the collection. Any other key is written alone, with
      // no fields after it.
      val key = identity.getKey(data)
      if (key != -1) {
        parcel.writeInt(key)
        return
      }

      val parcelKey = identity.put(data)
      parcel.writeInt(parcelKey)
      parcel.writeLong(data.id)
      parcel.writeString(data.slug)
      parcel.writeString(data.title)
      // The Address record sits between title and notes, so read must call
      // Address$$Parcelable.read at the same point.
      `Address$$Parcelable`.write(data.address, parcel, flags, identity)
      parcel.writeString(data.notes)
    }

    @JvmStatic
    fun read(parcel: Parcel, identity: IdentityCollection): ShortData {
      val parcelKey = parcel.readInt()
      if (identity.containsKey(parcelKey)) {
        if (identity.isReserved(parcelKey)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        }
        return identity[parcelKey]
      }

      // The reserved slot stays marked until both puts below run. If the Address read loops back
      // to this key, it throws rather than returning an unfinished ShortData.
      val mapKey = identity.reserve()
      val id = parcel.readLong()
      val slug = parcel.readString()
      val title = parcel.readString()
      val address = `Address$$Parcelable`.read(parcel, identity)
      val notes = parcel.readString()

      // Any of the three strings that comes back null makes the !! throw a NullPointerException.
      val shortData = ShortData(
          id = id,
          slug = slug!!,
          title = title!!,
          address = address,
          notes = notes!!
      )

      // The object is stored under both the reserved key and the key read from the stream, so
      // later references to either key resolve to this instance.
      identity.put(mapKey, shortData)
      identity.put(parcelKey, shortData)

      return shortData
    }
  }
}
