/*
 * Converts an Owners object, which holds legal, beneficial and ultimate lists of ShortData, to and
 * from an Android Parcel, and wraps it as a Parcelable. writeToParcel and CREATOR each begin with
 * a new IdentityCollection and delegate to the companion's write and read. Those pass the
 * collection on to the ShortData serializer for every entry. After the identity token, the parcel
 * holds the three lists in the fixed order legal, beneficial, ultimate, each preceded by its size.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Implementation of Parcelable for turning an entire set of owners
 * into a Parcelable class.
 */
class `Owners$$Parcelable`(owners:Owners) : Parcelable, ParcelWrapper<Owners> {
  private var owners: Owners = owners

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    `Owners$$Parcelable`.write(owners, parcel, flags, IdentityCollection());
  }

  override fun getParcel(): Owners {
    return owners;
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {

    @JvmField val CREATOR: Parcelable.Creator<`Owners$$Parcelable`> = object : Parcelable.Creator<`Owners$$Parcelable`> {
      override fun createFromParcel(parcel: Parcel): `Owners$$Parcelable` {
        return `Owners$$Parcelable`(`Owners$$Parcelable`.read(parcel, IdentityCollection()))
      }

      override fun newArray(size: Int): Array<`Owners$$Parcelable`?> {
        return arrayOfNulls(size)
      }
    }

    @JvmStatic
    fun write(owners: Owners, parcel: Parcel, flags: Int, collection: IdentityCollection) {
      // getKey returns -1 when owners is not yet in the collection; a known instance is written as
      // its token only, with no list data.
      val identity = collection.getKey(owners)

      if (identity != -1) {
        parcel.writeInt(identity)
      } else {
        val id = collection.put(owners)
        parcel.writeInt(id)

        if (owners.legal == null) {
          parcel.writeInt(-1)
        } else {
          // A null list is written as -1; a list of two entries writes 2 and then two ShortData
          // records.
          parcel.writeInt(owners.legal.size)
          owners.legal.forEach { `ShortData$$Parcelable`.write(it, parcel, flags, collection) }
        }

        if (owners.beneficial == null) {
          parcel.writeInt(-1)
        } else {
          parcel.writeInt(owners.beneficial.size)
          owners.beneficial.forEach { `ShortData$$Parcelable`.write(it, parcel, flags, collection) }
        }

        if (owners.ultimate == null) {
          parcel.writeInt(-1)
        } else {
          parcel.writeInt(owners.ultimate.size)
          owners.ultimate.forEach { `ShortData$$Parcelable`.write(it, parcel, flags, collection) }
        }
      }
    }

    @JvmStatic
    fun read(parcel: Parcel, collection: IdentityCollection): Owners {

      val token = parcel.readInt()

      if (collection.containsKey(token)) {
        if (collection.isReserved(token)) {
          throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
        } else {
          return collection.get(token) as Owners
        }
      } else {
        // The reservation stays in place while all three lists are read, so a nested record
        // reusing this token fails on isReserved rather than getting an unfinished object.
        val reservation = collection.reserve()

        // listSize is read again before each list; the three reads must follow the write order, or
        // entries land in the wrong list.
        var listSize = parcel.readInt()

        var legal: ArrayList<ShortData>? =
            if (listSize < 0) {
              null
            } else {
              ArrayList<ShortData>(listSize)
            }

        for (i in 0 until listSize)
          legal!!.add(`ShortData$$Parcelable`.read(parcel, collection));

        listSize = parcel.readInt()

        var beneficial: ArrayList<ShortData>? =
            if (listSize < 0) {
              null
            } else {
              ArrayList<ShortData>(listSize)
            }

        for (i in 0 until listSize)
          beneficial!!.add(`ShortData$$Parcelable`.read(parcel, collection));

        listSize = parcel.readInt()

        var ultimate: ArrayList<ShortData>? =
            if (listSize < 0) {
              null
            } else {
              ArrayList<ShortData>(listSize)
            }

        for (i in 0 until listSize)
          ultimate!!.add(`ShortData$$Parcelable`.read(parcel, collection));

        val owners = Owners(legal!!, beneficial!!, ultimate!!);

        // Replaces the reservation and maps the token to the finished object for later references
        // in the same parcel.
        collection.put(reservation, owners);
        collection.put(token, owners);

        return owners
      }
    }
  }
}
