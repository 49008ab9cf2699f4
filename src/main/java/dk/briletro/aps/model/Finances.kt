/*
 * Groups two FinancialYear periods and a BankAccount into one immutable value that Parceler builds
 * through its annotated constructor.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class Finances @ParcelConstructor constructor(
    @ParcelProperty("financial_year") val financial_year: FinancialYear,
    @ParcelProperty("first_accounting_period") val first_accounting_period: FinancialYear,
    @ParcelProperty("bank_account") val bank_account: BankAccount
)
