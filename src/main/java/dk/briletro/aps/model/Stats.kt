/*
 * Bundles 26 named financial series, each a list of StatsItem, and two chart flags into one
 * immutable value. Stats$$Parcelable moves that value through an Android Parcel, writing and
 * reading the fields in constructor order.
 */
package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

@Parcel(Parcel.Serialization.BEAN)
data class Stats @ParcelConstructor constructor(
		@ParcelProperty("equity") val equity: List<StatsItem>,
		@ParcelProperty("grossProfit") val grossProfit: List<StatsItem>,
		@ParcelProperty("grossProfitLoss") val grossProfitLoss: List<StatsItem>,
		@ParcelProperty("grossResult") val grossResult: List<StatsItem>,
		@ParcelProperty("profitLossBeforeTax") val profitLossBeforeTax: List<StatsItem>,
		@ParcelProperty("profitLossFromOrdinaryActivitiesBeforeTax") val profitLossFromOrdinaryActivitiesBeforeTax: List<StatsItem>,
		@ParcelProperty("profitLoss") val profitLoss: List<StatsItem>,
		@ParcelProperty("taxExpense") val taxExpense: List<StatsItem>,
		@ParcelProperty("currentAssets") val currentAssets: List<StatsItem>,
		@ParcelProperty("shorttermLiabilitiesOtherThanProvisions") val shorttermLiabilitiesOtherThanProvisions: List<StatsItem>,
		@ParcelProperty("profitLossFromOrdinaryOperatingActivities") val profitLossFromOrdinaryOperatingActivities: List<StatsItem>,
		@ParcelProperty("assets") val assets: List<StatsItem>,
		@ParcelProperty("provisionsForDeferredTax") val provisionsForDeferredTax: List<StatsItem>,
		@ParcelProperty("longtermDebtToBanks") val longtermDebtToBanks: List<StatsItem>,
		@ParcelProperty("otherLongtermPayables") val otherLongtermPayables: List<StatsItem>,
		@ParcelProperty("intangibleAssets") val intangibleAssets: List<StatsItem>,
		@ParcelProperty("fixturesFittingsToolsAndEquipment") val fixturesFittingsToolsAndEquipment: List<StatsItem>,
		@ParcelProperty("longtermInvestmentsAndReceivables") val longtermInvestmentsAndReceivables: List<StatsItem>,
		@ParcelProperty("inventories") val inventories: List<StatsItem>,
		@ParcelProperty("shorttermReceivables") val shorttermReceivables: List<StatsItem>,
		@ParcelProperty("cashAndCashEquivalents") val cashAndCashEquivalents: List<StatsItem>,
		@ParcelProperty("shorttermInvestments") val shorttermInvestments: List<StatsItem>,
		@ParcelProperty("leaseholdImprovements") val leaseholdImprovements: List<StatsItem>,
		@ParcelProperty("solvencyRatio") val solvencyRatio: List<StatsItem>,
		@ParcelProperty("returnOfInvestmentRatio") val returnOfInvestmentRatio: List<StatsItem>,
		@ParcelProperty("liquidityRatio") val liquidityRatio: List<StatsItem>,
		val show_pie_charts: Boolean,
		val show_bar_charts: Boolean
)
