/*
 * Pairs a subscribe reply's status text with an Error and a DATA, and Gson maps the data property
 * to the JSON key data.
 */
package dk.briletro.aps.user

import com.google.gson.annotations.SerializedName
import dk.briletro.aps.model.Error
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class SubscribeResponse
@ParcelConstructor constructor(
    val status: String,
    @ParcelProperty("error")
    val error: Error,
    @SerializedName("data") val data: DATA
)
