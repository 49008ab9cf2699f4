package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

/**
 * Relations with officials of the company
 */
@Parcel(Parcel.Serialization.BEAN)
data class Relations @ParcelConstructor constructor(
        @ParcelProperty("directors") val directors: List<ShortData>,
        @ParcelProperty("board_members") val board_members: List<ShortData>,
        @ParcelProperty("auditors") val auditors: List<ShortData>
)
