/*
 * Carries a person-detail reply as a status string, an Error and the SpecificPersonData, set up
 * for Parceler bean serialization.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class SpecificPersonResponse @ParcelConstructor constructor(val status: String, @ParcelProperty("error") val error: Error, @ParcelProperty("data") val data: SpecificPersonData)
