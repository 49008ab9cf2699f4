/*
 * Carries a status, an Error and address entries, with error and data given explicit Parceler
 * property names.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class ListAddressesResponse
@ParcelConstructor
constructor(val status: String,
            @ParcelProperty("error") val error: Error,
            @ParcelProperty("data") val data: ArrayList<DataListAddresses>)
