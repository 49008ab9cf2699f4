/*
 * Holds a period as from and to strings; checkIsDataNull is true only when both are empty.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class FinancialYear @ParcelConstructor constructor(val from: String, val to: String) {

    fun checkIsDataNull(): Boolean = from.isEmpty() && to.isEmpty()

}
