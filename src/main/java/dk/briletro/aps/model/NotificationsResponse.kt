package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

/**
 * Response object for notifications.
 *
 * Decorated with Parceler so the class can be made Parcelable.
 */
@Parcel(Parcel.Serialization.BEAN)
data class NotificationsResponse @ParcelConstructor constructor(
        val status: String,
        @ParcelProperty("error")
        val error: Error,
        @ParcelProperty("data")
        val data: List<NotificationsData>
)
