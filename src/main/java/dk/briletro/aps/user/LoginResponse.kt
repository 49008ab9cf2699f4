/*
 * Bundles a login reply's status text with an Error and a UserData, all fixed at construction
 * through the annotated constructor.
 */
package dk.briletro.aps.user

import dk.briletro.aps.model.Error
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class LoginResponse
@ParcelConstructor constructor(
    val status: String,
    @ParcelProperty("error")
    val error: Error,
    @ParcelProperty("data")
    val data: UserData
)
