/*
 * Holds a user's profile and token; Gson reads the JSON "role" key into status, and Parceler
 * rebuilds it through the annotated constructor plus the is_verified property.
 */
package dk.briletro.aps.user

import com.google.gson.annotations.SerializedName

import dk.briletro.aps.utils.Role

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class UserData @ParcelConstructor constructor(
        val id: Long,
        val token: String,
        var name: String,
        var email: String,
        var avatar: String,
        var address: String,
        var phone: String,
        @SerializedName("role")
        var status: Role) {
    @ParcelProperty("is_verified")
    var is_verified: Boolean = false
}
