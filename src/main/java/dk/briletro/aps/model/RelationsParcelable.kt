/*
 * Moves a Relations value, made of three lists of ShortData for directors, board members and
 * auditors, through an Android Parcel for Parceler. write writes an identity key, then each list
 * as a size followed by its entries, and passes every entry to the ShortData wrapper's write with
 * the same IdentityCollection. read follows the same order. Because one collection spans the whole
 * pass, a ShortData that appears in more than one list is written in full only once and comes back
 * as a single shared instance.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Parceler wrapper for [Relations].
 */
class `Relations$$Parcelable`(private val relations: Relations) : Parcelable, ParcelWrapper<Relations> {
    override fun getParcel(): Relations {
        return relations
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(relations, parcel, i, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<`Relations$$Parcelable`> = object : Parcelable.Creator<`Relations$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Relations$$Parcelable` {
                return `Relations$$Parcelable`(`Relations$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Relations$$Parcelable`?> {
                return arrayOfNulls(size)
            }

        }

        @JvmStatic
        fun write(relations: Relations, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val key = identityCollection.getKey(relations)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                val pos = identityCollection.put(relations)
                parcel.writeInt(pos)
                // Each list is framed by its size, with -1 marking a missing list. An empty list
                // writes 0 and no entries.
                if (relations.directors == null) {
                    parcel.writeInt(-1)
                } else {
                    val a_directors = relations.directors
                    parcel.writeInt(a_directors.size)
                    for (shortData in a_directors) {
                        // Passing the same flags and collection lets ShortData write only its key
                        // when that entry was already written, for example a director who is also
                        // a board member.
                        dk.briletro.aps.model.`ShortData$$Parcelable`.write(shortData, parcel, flags, identityCollection)
                    }
                }

                if (relations.board_members == null) {
                    parcel.writeInt(-1)
                } else {
                    val a_board_members = relations.board_members
                    parcel.writeInt(a_board_members.size)
                    for (shortData in a_board_members) {
                        dk.briletro.aps.model.`ShortData$$Parcelable`.write(shortData, parcel, flags, identityCollection)
                    }
                }

                if (relations.auditors == null) {
                    parcel.writeInt(-1)
                } else {
                    val a_auditors = relations.auditors
                    parcel.writeInt(a_auditors.size)
                    for (shortData in a_auditors) {
                        dk.briletro.aps.model.`ShortData$$Parcelable`.write(shortData, parcel, flags, identityCollection)
                    }
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): Relations {
            val key = parcel.readInt()
            if (identityCollection.containsKey(key)) {
                if (identityCollection.isReserved(key)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection.get(key) as Relations
                }
            } else {
                // The Relations slot is reserved before its lists are read. Positions taken by
                // nested ShortData reads therefore come after it, in the same order write gave
                // them out.
                val pos = identityCollection.reserve()
                // A negative size means the writer marked the list as missing. Any other value is
                // the exact number of entries that follow.
                val a_directors_size = parcel.readInt()
                val a_directors: ArrayList<ShortData>?
                if (a_directors_size < 0) {
                    a_directors = null
                } else {
                    a_directors = ArrayList<ShortData>(a_directors_size)
                    // 0..size-1 runs size times. For a size of 0 the range is empty, so the list
                    // stays empty.
                    for (i in 0..a_directors_size - 1) {
                        a_directors.add(dk.briletro.aps.model.`ShortData$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                // Board members must be read after directors and before auditors, the order write
                // used. Swapping them would misread every entry that follows.
                val a_board_members_size = parcel.readInt()
                val a_board_members: ArrayList<ShortData>?
                if (a_board_members_size < 0) {
                    a_board_members = null
                } else {
                    a_board_members = ArrayList<ShortData>(a_board_members_size)
                    for (i in 0..a_board_members_size - 1) {
                        a_board_members.add(dk.briletro.aps.model.`ShortData$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                val a_auditors_size = parcel.readInt()
                val a_auditors: ArrayList<ShortData>?
                if (a_auditors_size < 0) {
                    a_auditors = null
                } else {
                    a_auditors = ArrayList<ShortData>(a_auditors_size)
                    for (i in 0..a_auditors_size - 1) {
                        a_auditors.add(dk.briletro.aps.model.`ShortData$$Parcelable`.read(parcel, identityCollection))
                    }
                }
                // The lists are built before the Relations object because its constructor takes
                // them, so the object exists only after all three lists are read.
                val relations = Relations(
                        a_directors!!,
                        a_board_members!!,
                        a_auditors!!
                )
                // Filling the reserved slot means a later key for this Relations returns this
                // instance instead of failing the loop check.
                identityCollection.put(pos, relations)
                identityCollection.put(key, relations)
                return relations
            }
        }

    }

}
