/*
 * Holds one account's registration number, account number, SWIFT and IBAN as strings.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor

/**
 * Contains bank data
 * */
@Parcel(Parcel.Serialization.BEAN)
data class BankAccount @ParcelConstructor constructor(
    val reg_number: String,
    val account: String,
    val swift: String,
    val iban: String
) {
    /**
     * True only when all four fields are empty; a non-empty swift alone makes it false.
     */
    fun checkIsDataNull() : Boolean{
        return reg_number.isEmpty() && account.isEmpty() && swift.isEmpty() && iban.isEmpty()
    }
}
