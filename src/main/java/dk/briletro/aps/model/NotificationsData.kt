package dk.briletro.aps.model

import java.io.Serializable

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

/**
 * Data object for notification information.
 *
 * Decorated with Parceler so the class can be made Parcelable.
 */
@Parcel(Parcel.Serialization.BEAN)
data class NotificationsData @ParcelConstructor constructor(
        val scope: String,
        var title: String,
        val count: Int,
        val page: Int,
        val pageCount: Int,
        @ParcelProperty("items")
        val items: List<ItemNotification>
) : Serializable
