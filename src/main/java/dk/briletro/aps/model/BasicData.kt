package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

/**
 * APS basic data
 * */
@Parcel(Parcel.Serialization.BEAN)
data class BasicData @ParcelConstructor constructor(
    @ParcelProperty(value = "address") val address: Address,
    @ParcelProperty(value = "registered_capital") val registered_capital: RegisteredCapital,
    @ParcelProperty(value = "secondary_names") val secondary_names: List<String>,
    val powers_to_bind: String,
    @ParcelProperty(value = "sector") val sector: Sector,
    val objectives: String
)
