/*
 * A status string, an Error and a list of SuggestionItem, with error and data given explicit
 * Parceler property names.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class SuggestionResponse @ParcelConstructor constructor(val status: String, @ParcelProperty("error") val error: Error, @ParcelProperty("data") val data: List<SuggestionItem>)
