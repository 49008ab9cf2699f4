package dk.briletro.aps.model

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelProperty

/**
 * Parceler serializes this class through the wrapper in StatsParcelable.kt. That wrapper writes
 * the 26 lists in the order declared here, then the two flags, all untagged. Adding, removing or
 * reordering a property means changing its write and read in step. Every list is non-null, so a
 * list written as null cannot be rebuilt into this constructor.
 */
@Parcel(Parcel.Serialization.BEAN)
data class Stats @ParcelConstructor constructor(
		@ParcelProperty("equity") val Equity: List<StatsItem>,
		@ParcelProperty("grossProfit") val GrossProfit: List<StatsItem>,
		@ParcelProperty("grossProfitLoss") val GrossProfitLoss: List<StatsItem>,
		@ParcelProperty("grossResult") val GrossResult: List<StatsItem>,
		@ParcelProperty("profitLossBeforeTax") val ProfitLossBeforeTax: List<StatsItem>,
		@ParcelProperty("profitLossFromOrdinaryActivitiesBeforeTax") val ProfitLossFromOrdinaryActivitiesBeforeTax: List<StatsItem>,
		@ParcelProperty("profitLoss") val ProfitLoss: List<StatsItem>,
		@ParcelProperty("taxExpense") val TaxExpense: List<StatsItem>,
		@ParcelProperty("currentAssets") val CurrentAssets: List<StatsItem>,
		@ParcelProperty("shorttermLiabilitiesOtherThanProvisions") val ShorttermLiabilitiesOtherThanProvisions: List<StatsItem>,
		@ParcelProperty("profitLossFromOrdinaryOperatingActivities") val ProfitLossFromOrdinaryOperatingActivities: List<StatsItem>,
		@ParcelProperty("assets") val Assets: List<StatsItem>,
		@ParcelProperty("provisionsForDeferredTax") val ProvisionsForDeferredTax: List<StatsItem>,
		@ParcelProperty("longtermDebtToBanks") val LongtermDebtToBanks: List<StatsItem>,
		@ParcelProperty("otherLongtermPayables") val OtherLongtermPayables: List<StatsItem>,
		@ParcelProperty("intangibleAssets") val IntangibleAssets: List<StatsItem>,
		@ParcelProperty("fixturesFittingsToolsAndEquipment") val FixturesFittingsToolsAndEquipment: List<StatsItem>,
		@ParcelProperty("longtermInvestmentsAndReceivables") val LongtermInvestmentsAndReceivables: List<StatsItem>,
		@ParcelProperty("inventories") val Inventories: List<StatsItem>,
		@ParcelProperty("shorttermReceivables") val ShorttermReceivables: List<StatsItem>,
		@ParcelProperty("cashAndCashEquivalents") val CashAndCashEquivalents: List<StatsItem>,
		@ParcelProperty("shorttermInvestments") val ShorttermInvestments: List<StatsItem>,
		@ParcelProperty("leaseholdImprovements") val LeaseholdImprovements: List<StatsItem>,
		@ParcelProperty("solvencyRatio") val SolvencyRatio: List<StatsItem>,
		@ParcelProperty("returnOfInvestmentRatio") val ReturnOfInvestmentRatio: List<StatsItem>,
		@ParcelProperty("liquidityRatio") val LiquidityRatio: List<StatsItem>,
		val show_pie_charts: Boolean,
		val show_bar_charts: Boolean
)
