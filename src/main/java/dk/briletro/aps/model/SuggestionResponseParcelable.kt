/*
 * Lets a SuggestionResponse travel in an Android Parcel by nesting the Error and SuggestionItem
 * writers and readers. write emits an int identity key, the status, the error, then a list size
 * and each item, and read consumes them in that same order. One IdentityCollection is handed to
 * every nested call, so an instance repeated inside the response is written in full once and read
 * back as one shared object.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SuggestionResponse$$Parcelable`(private val suggestionResponse: SuggestionResponse) :
    Parcelable, ParcelWrapper<SuggestionResponse> {
    companion object {
        @JvmStatic
        fun write(
            suggestionResponse: SuggestionResponse,
            parcel: Parcel,
            parcelFlags: Int,
            identityCollection: IdentityCollection
        ) {
            // An instance that was already written is stored as its identity key only
            val identityCollectionKey = identityCollection.getKey(suggestionResponse)
            // Otherwise the key returned by put comes before all fields.
            if (identityCollectionKey != -1) parcel.writeInt(identityCollectionKey) else {
                parcel.writeInt(identityCollection.put(suggestionResponse))
                parcel.writeString(suggestionResponse.status)
                // The same flags and identityCollection go to the nested writer, so keys stay
                // unique across the whole response.
                `Error$$Parcelable`.write(
                    suggestionResponse.error,
                    parcel,
                    parcelFlags,
                    identityCollection
                )
                // For two items the stream holds the size 2, then each item's key and fields, or
                // only its key if that instance appeared earlier in the pass.
                if (suggestionResponse.data == null) parcel.writeInt(-1) else {
                    parcel.writeInt(suggestionResponse.data.size)
                    for (p in suggestionResponse.data)
                        `SuggestionItem$$Parcelable`.write(p, parcel, parcelFlags, identityCollection)
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): SuggestionResponse {
            val key = parcel.readInt()
            if (identityCollection.containsKey(key)) {
                // A reserved key here means this response is still being built, so reaching it
                // again is a cycle.
                if (identityCollection.isReserved(key)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get(key) as SuggestionResponse
            }

            val id = identityCollection.reserve()
            val status = parcel.readString()
            val error = `Error$$Parcelable`.read(parcel, identityCollection)
            val size = parcel.readInt()
            // A negative size marks a null list
            val data: MutableList<SuggestionItem>? =
                if (size < 0) null else MutableList(size) {
                    `SuggestionItem$$Parcelable`.read(parcel, identityCollection)
                    }
            val suggestionResponse = SuggestionResponse(status!!, error!!, data!!)
            identityCollection.put(id, suggestionResponse)
            // Registering under the stream key lets any later reference to it resolve to this
            // object.
            identityCollection.put(key, suggestionResponse)
            return suggestionResponse
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`SuggestionResponse$$Parcelable`> =
            object : Parcelable.Creator<`SuggestionResponse$$Parcelable`> {
                override fun createFromParcel(parcel: Parcel) =
                    `SuggestionResponse$$Parcelable`(read(parcel, IdentityCollection()))

                override fun newArray(size: Int) = arrayOfNulls<`SuggestionResponse$$Parcelable`>(size)
            }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(suggestionResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel() = suggestionResponse

    override fun describeContents() = 0
}
