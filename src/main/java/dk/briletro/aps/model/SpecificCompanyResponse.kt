/*
 * Top-level response holding a status string, an Error and the company data, parceled through its
 * constructor.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class SpecificCompanyResponse @ParcelConstructor constructor(
    val status: String,
    @ParcelProperty("error")
    val error: Error,
    @ParcelProperty("data")
    val data: SpecificCompanyData

)
