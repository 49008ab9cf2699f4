/*
 * Flattens a Stats into an Android Parcel and rebuilds it, wrapping the value so it can go
 * wherever a Parcelable is expected. writeToParcel and CREATOR each open a fresh
 * IdentityCollection and pass it to the static write and read. Those two methods record the
 * instances they meet, so a Stats seen again in the same pass is sent as its key alone. write
 * emits the identity key, the 26 lists in constructor order and then the two flags as ints. read
 * must consume exactly that sequence, handing each list item to StatsItem$$Parcelable, and only
 * then calls the Stats constructor.
 */
package dk.briletro.aps.model

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps a single Stats. No code here reassigns the property, so getParcel returns the instance
 * given to the constructor or built by read. Implementing ParcelWrapper lets Parceler unwrap it
 * back to the Stats.
 */
class `Stats$$Parcelable`(private var stats: Stats) : Parcelable, ParcelWrapper<Stats> {
	override fun describeContents(): Int {
		// 0 is the flag value meaning the parcel carries no file descriptors.
		return 0
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
		// A new, empty IdentityCollection per call means back-references can only point at objects
		// written during this one call. flags is handed unchanged to every nested StatsItem write.
		write(stats, out, flags, IdentityCollection())
	}

	override fun getParcel(): Stats {
		// Returns the wrapped reference itself.
		return stats
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<`Stats$$Parcelable`> = object : Parcelable.Creator<`Stats$$Parcelable`> {
			override fun createFromParcel(parcel: Parcel): `Stats$$Parcelable` {
				// Reads with a new IdentityCollection, mirroring writeToParcel, so keys in the
				// parcel resolve only against instances read in this call.
				return `Stats$$Parcelable`(read(parcel, IdentityCollection()))
			}

			override fun newArray(size: Int): Array<`Stats$$Parcelable`?> {
				// Returns an array of the requested length filled with nulls, as the Creator
				// contract expects.
				return arrayOfNulls(size)
			}
		}

		// A list is written as its size followed by its items, or -1 when it is null
		@JvmStatic
		fun write(stats: Stats, out: Parcel, flags: Int, identity: IdentityCollection) {
			// getKey returns -1 for a Stats not yet seen in this identity collection; any other
			// value is the key it was given when first written in this pass.
			val key = identity.getKey(stats)
			if (key != -1) {
				// A repeat is written as its key alone, with no body. For example, a Stats written
				// twice in one pass produces its full record the first time and a single int the
				// second; read finds that key already stored and returns the earlier instance.
				out.writeInt(key)
			} else {
				// put registers the instance and returns its new key. The key goes out before the
				// body so that read can reserve a slot before reading any field.
				out.writeInt(identity.put(stats))
				// equity is the first list after the key. The alias and the property refer to the
				// same list, so the size written and the items walked agree.
				val `Equity$daughter` = stats.equity
				if (stats.equity == null) {
					out.writeInt(-1)
				} else {
					// Writing the size first lets read presize its ArrayList and know how many
					// item records follow. An empty list writes 0 and no items.
					out.writeInt(stats.equity.size)
					for (`Equity$item` in `Equity$daughter`) {
						// The same identity collection and flags go down to each item write, so
						// nested writes share one record of the instances seen in this pass.
						`StatsItem$$Parcelable`.write(`Equity$item`, out, flags, identity)
					}
				}
				// Second list. Example: with equity = [a, b] and an empty grossProfit, the stream
				// after the key is 2, record(a), record(b), 0, and then the grossProfitLoss size.
				val `GrossProfit$daughter` = stats.grossProfit
				if (stats.grossProfit == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.grossProfit.size)
					for (`GrossProfit$item` in `GrossProfit$daughter`) {
						`StatsItem$$Parcelable`.write(`GrossProfit$item`, out, flags, identity)
					}
				}
				// Third list. Each list is written whole, size and then all its items, before the
				// next begins, so a reader cannot skip a list without parsing its items.
				val `GrossProfitLoss$daughter` = stats.grossProfitLoss
				if (stats.grossProfitLoss == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.grossProfitLoss.size)
					for (`GrossProfitLoss$item` in `GrossProfitLoss$daughter`) {
						`StatsItem$$Parcelable`.write(`GrossProfitLoss$item`, out, flags, identity)
					}
				}
				// Fourth list; its position must match the fourth block in read because the parcel
				// carries no field names.
				val `GrossResult$daughter` = stats.grossResult
				if (stats.grossResult == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.grossResult.size)
					for (`GrossResult$item` in `GrossResult$daughter`) {
						`StatsItem$$Parcelable`.write(`GrossResult$item`, out, flags, identity)
					}
				}
				// Fifth list, profitLossBeforeTax.
				val `ProfitLossBeforeTax$daughter` = stats.profitLossBeforeTax
				if (stats.profitLossBeforeTax == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.profitLossBeforeTax.size)
					for (`ProfitLossBeforeTax$item` in `ProfitLossBeforeTax$daughter`) {
						`StatsItem$$Parcelable`.write(`ProfitLossBeforeTax$item`, out, flags, identity)
					}
				}
				// Sixth list; it is a separate field from
				// profitLossFromOrdinaryOperatingActivities (the eleventh), and the two must not
				// be swapped.
				val `ProfitLossFromOrdinaryActivitiesBeforeTax$daughter` = stats.profitLossFromOrdinaryActivitiesBeforeTax
				if (stats.profitLossFromOrdinaryActivitiesBeforeTax == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.profitLossFromOrdinaryActivitiesBeforeTax.size)
					for (`ProfitLossFromOrdinaryActivitiesBeforeTax$item` in `ProfitLossFromOrdinaryActivitiesBeforeTax$daughter`) {
						`StatsItem$$Parcelable`.write(`ProfitLossFromOrdinaryActivitiesBeforeTax$item`, out, flags, identity)
					}
				}
				// Seventh list, profitLoss.
				val `ProfitLoss$daughter` = stats.profitLoss
				if (stats.profitLoss == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.profitLoss.size)
					for (`ProfitLoss$item` in `ProfitLoss$daughter`) {
						`StatsItem$$Parcelable`.write(`ProfitLoss$item`, out, flags, identity)
					}
				}
				// Eighth list, taxExpense.
				val `TaxExpense$daughter` = stats.taxExpense
				if (stats.taxExpense == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.taxExpense.size)
					for (`TaxExpense$item` in `TaxExpense$daughter`) {
						`StatsItem$$Parcelable`.write(`TaxExpense$item`, out, flags, identity)
					}
				}
				// Ninth list, currentAssets.
				val `CurrentAssets$daughter` = stats.currentAssets
				if (stats.currentAssets == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.currentAssets.size)
					for (`CurrentAssets$item` in `CurrentAssets$daughter`) {
						`StatsItem$$Parcelable`.write(`CurrentAssets$item`, out, flags, identity)
					}
				}
				// Tenth list, shorttermLiabilitiesOtherThanProvisions.
				val `ShorttermLiabilitiesOtherThanProvisions$daughter` = stats.shorttermLiabilitiesOtherThanProvisions
				if (stats.shorttermLiabilitiesOtherThanProvisions == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.shorttermLiabilitiesOtherThanProvisions.size)
					for (`ShorttermLiabilitiesOtherThanProvisions$item` in `ShorttermLiabilitiesOtherThanProvisions$daughter`) {
						`StatsItem$$Parcelable`.write(`ShorttermLiabilitiesOtherThanProvisions$item`, out, flags, identity)
					}
				}
				// Eleventh list.
				val `ProfitLossFromOrdinaryOperatingActivities$daughter` = stats.profitLossFromOrdinaryOperatingActivities
				if (stats.profitLossFromOrdinaryOperatingActivities == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.profitLossFromOrdinaryOperatingActivities.size)
					for (`ProfitLossFromOrdinaryOperatingActivities$item` in `ProfitLossFromOrdinaryOperatingActivities$daughter`) {
						`StatsItem$$Parcelable`.write(`ProfitLossFromOrdinaryOperatingActivities$item`, out, flags, identity)
					}
				}
				// Twelfth list, assets, distinct from currentAssets (ninth) and intangibleAssets
				// (sixteenth).
				val `Assets$daughter` = stats.assets
				if (stats.assets == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.assets.size)
					for (`Assets$item` in `Assets$daughter`) {
						`StatsItem$$Parcelable`.write(`Assets$item`, out, flags, identity)
					}
				}
				// Thirteenth list.
				val `ProvisionsForDeferredTax$daughter` = stats.provisionsForDeferredTax
				if (stats.provisionsForDeferredTax == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.provisionsForDeferredTax.size)
					for (`ProvisionsForDeferredTax$item` in `ProvisionsForDeferredTax$daughter`) {
						`StatsItem$$Parcelable`.write(`ProvisionsForDeferredTax$item`, out, flags, identity)
					}
				}
				// Fourteenth list.
				val `LongtermDebtToBanks$daughter` = stats.longtermDebtToBanks
				if (stats.longtermDebtToBanks == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.longtermDebtToBanks.size)
					for (`LongtermDebtToBanks$item` in `LongtermDebtToBanks$daughter`) {
						`StatsItem$$Parcelable`.write(`LongtermDebtToBanks$item`, out, flags, identity)
					}
				}
				// Fifteenth list.
				val `OtherLongtermPayables$daughter` = stats.otherLongtermPayables
				if (stats.otherLongtermPayables == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.otherLongtermPayables.size)
					for (`OtherLongtermPayables$item` in `OtherLongtermPayables$daughter`) {
						`StatsItem$$Parcelable`.write(`OtherLongtermPayables$item`, out, flags, identity)
					}
				}
				// Sixteenth list.
				val `IntangibleAssets$daughter` = stats.intangibleAssets
				if (stats.intangibleAssets == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.intangibleAssets.size)
					for (`IntangibleAssets$item` in `IntangibleAssets$daughter`) {
						`StatsItem$$Parcelable`.write(`IntangibleAssets$item`, out, flags, identity)
					}
				}
				// Seventeenth list.
				val `FixturesFittingsToolsAndEquipment$daughter` = stats.fixturesFittingsToolsAndEquipment
				if (stats.fixturesFittingsToolsAndEquipment == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.fixturesFittingsToolsAndEquipment.size)
					for (`FixturesFittingsToolsAndEquipment$item` in `FixturesFittingsToolsAndEquipment$daughter`) {
						`StatsItem$$Parcelable`.write(`FixturesFittingsToolsAndEquipment$item`, out, flags, identity)
					}
				}
				// Eighteenth list.
				val `LongtermInvestmentsAndReceivables$daughter` = stats.longtermInvestmentsAndReceivables
				if (stats.longtermInvestmentsAndReceivables == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.longtermInvestmentsAndReceivables.size)
					for (`LongtermInvestmentsAndReceivables$item` in `LongtermInvestmentsAndReceivables$daughter`) {
						`StatsItem$$Parcelable`.write(`LongtermInvestmentsAndReceivables$item`, out, flags, identity)
					}
				}
				// Nineteenth list, inventories.
				val `Inventories$daughter` = stats.inventories
				if (stats.inventories == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.inventories.size)
					for (`Inventories$item` in `Inventories$daughter`) {
						`StatsItem$$Parcelable`.write(`Inventories$item`, out, flags, identity)
					}
				}
				// Twentieth list.
				val `ShorttermReceivables$daughter` = stats.shorttermReceivables
				if (stats.shorttermReceivables == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.shorttermReceivables.size)
					for (`ShorttermReceivables$item` in `ShorttermReceivables$daughter`) {
						`StatsItem$$Parcelable`.write(`ShorttermReceivables$item`, out, flags, identity)
					}
				}
				// Twenty-first list.
				val `CashAndCashEquivalents$daughter` = stats.cashAndCashEquivalents
				if (stats.cashAndCashEquivalents == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.cashAndCashEquivalents.size)
					for (`CashAndCashEquivalents$item` in `CashAndCashEquivalents$daughter`) {
						`StatsItem$$Parcelable`.write(`CashAndCashEquivalents$item`, out, flags, identity)
					}
				}
				// Twenty-second list.
				val `ShorttermInvestments$daughter` = stats.shorttermInvestments
				if (stats.shorttermInvestments == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.shorttermInvestments.size)
					for (`ShorttermInvestments$item` in `ShorttermInvestments$daughter`) {
						`StatsItem$$Parcelable`.write(`ShorttermInvestments$item`, out, flags, identity)
					}
				}
				// Twenty-third list.
				val `LeaseholdImprovements$daughter` = stats.leaseholdImprovements
				if (stats.leaseholdImprovements == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.leaseholdImprovements.size)
					for (`LeaseholdImprovements$item` in `LeaseholdImprovements$daughter`) {
						`StatsItem$$Parcelable`.write(`LeaseholdImprovements$item`, out, flags, identity)
					}
				}
				// Twenty-fourth list, the first of the three ratio series.
				val `SolvencyRatio$daughter` = stats.solvencyRatio
				if (stats.solvencyRatio == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.solvencyRatio.size)
					for (`SolvencyRatio$item` in `SolvencyRatio$daughter`) {
						`StatsItem$$Parcelable`.write(`SolvencyRatio$item`, out, flags, identity)
					}
				}
				// Twenty-fifth list.
				val `ReturnOfInvestmentRatio$daughter` = stats.returnOfInvestmentRatio
				if (stats.returnOfInvestmentRatio == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.returnOfInvestmentRatio.size)
					for (`ReturnOfInvestmentRatio$item` in `ReturnOfInvestmentRatio$daughter`) {
						`StatsItem$$Parcelable`.write(`ReturnOfInvestmentRatio$item`, out, flags, identity)
					}
				}
				// Twenty-sixth and last list. Adding a field to Stats means adding a block here
				// and one at the same place in read.
				val `LiquidityRatio$daughter` = stats.liquidityRatio
				if (stats.liquidityRatio == null) {
					out.writeInt(-1)
				} else {
					out.writeInt(stats.liquidityRatio.size)
					for (`LiquidityRatio$item` in `LiquidityRatio$daughter`) {
						`StatsItem$$Parcelable`.write(`LiquidityRatio$item`, out, flags, identity)
					}
				}
				// Flags are stored as whole ints after all 26 lists, with 1 for true and 0 for
				// false.
				out.writeInt(if (stats.show_pie_charts) 1 else 0)
				// show_bar_charts is the final int of the record. Swapping these two writes
				// without also swapping the reads would swap the flags on rebuild.
				out.writeInt(if (stats.show_bar_charts) 1 else 0)
			}
		}

		@JvmStatic
		fun read(`in`: Parcel, identity: IdentityCollection): Stats {
			// The first int is the key that write emitted, either ahead of a full body or alone as
			// a back-reference.
			val `$Stats$identity` = `in`.readInt()
			// A known key means no body follows, because write emitted only the key for a repeat.
			return if (identity.containsKey(`$Stats$identity`)) {
				// A key that is reserved but not yet filled belongs to a Stats still being read
				// further up the stack, which one of its own items now refers to. The constructor
				// needs every field first, so no instance exists yet and reading stops with
				// ParcelerRuntimeException.
				if (identity.isReserved(`$Stats$identity`)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				}
				// Returns the instance built earlier in this pass, so two references written to
				// one Stats come back as one object.
				identity.get(`$Stats$identity`) as Stats
			} else {
				// Reserving before reading the fields marks this record as in progress, which is
				// what lets the check above catch a reference back to it from a nested read.
				val `Stats$temp` = identity.reserve()
				// The length mirrors the size written by write. A negative value, which write
				// emits as -1, gives null; 0 gives an empty list; n reads n StatsItem records in
				// order.
				var `Stats$Equity$length` = `in`.readInt()
				var `Stats$Equity$item`: ArrayList<StatsItem>? = null
				if (`Stats$Equity$length` < 0) {
					`Stats$Equity$item` = null
				} else {
					// Passing the length as the initial capacity means the list does not regrow as
					// its items are added.
					`Stats$Equity$item` = ArrayList(`Stats$Equity$length`)
					for (`Stats$Equity$i` in 0 until `Stats$Equity$length`) {
						// Items are read with the shared identity collection, so an item key
						// already seen resolves to the StatsItem instance built earlier.
						`Stats$Equity$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				// grossProfit is read second, matching write. Reading out of order would hand one
				// list's items to another field or take a size from inside an item record.
				var `Stats$GrossProfit$length` = `in`.readInt()
				var `Stats$GrossProfit$item`: ArrayList<StatsItem>? = null
				if (`Stats$GrossProfit$length` < 0) {
					`Stats$GrossProfit$item` = null
				} else {
					`Stats$GrossProfit$item` = ArrayList(`Stats$GrossProfit$length`)
					for (`Stats$GrossProfit$i` in 0 until `Stats$GrossProfit$length`) {
						`Stats$GrossProfit$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				// Third list, grossProfitLoss.
				var `Stats$GrossProfitLoss$length` = `in`.readInt()
				var `Stats$GrossProfitLoss$item`: ArrayList<StatsItem>? = null
				if (`Stats$GrossProfitLoss$length` < 0) {
					`Stats$GrossProfitLoss$item` = null
				} else {
					`Stats$GrossProfitLoss$item` = ArrayList(`Stats$GrossProfitLoss$length`)
					for (`Stats$GrossProfitLoss$i` in 0 until `Stats$GrossProfitLoss$length`) {
						`Stats$GrossProfitLoss$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				// Fourth list, grossResult.
				var `Stats$GrossResult$length` = `in`.readInt()
				var `Stats$GrossResult$item`: ArrayList<StatsItem>? = null
				if (`Stats$GrossResult$length` < 0) {
					`Stats$GrossResult$item` = null
				} else {
					`Stats$GrossResult$item` = ArrayList(`Stats$GrossResult$length`)
					for (`Stats$GrossResult$i` in 0 until `Stats$GrossResult$length`) {
						`Stats$GrossResult$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				var `Stats$ProfitLossBeforeTax$length` = `in`.readInt()
				var `Stats$ProfitLossBeforeTax$item`: ArrayList<StatsItem>? = null
				if (`Stats$ProfitLossBeforeTax$length` < 0) {
					`Stats$ProfitLossBeforeTax$item` = null
				} else {
					`Stats$ProfitLossBeforeTax$item` = ArrayList(`Stats$ProfitLossBeforeTax$length`)
					for (`Stats$ProfitLossBeforeTax$i` in 0 until `Stats$ProfitLossBeforeTax$length`) {
						`Stats$ProfitLossBeforeTax$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				// Sixth list; it must come before profitLoss as it does in write.
				var `Stats$ProfitLossFromOrdinaryActivitiesBeforeTax$length` = `in`.readInt()
				var `Stats$ProfitLossFromOrdinaryActivitiesBeforeTax$item`: ArrayList<StatsItem>? = null
				if (`Stats$ProfitLossFromOrdinaryActivitiesBeforeTax$length` < 0) {
					`Stats$ProfitLossFromOrdinaryActivitiesBeforeTax$item` = null
				} else {
					`Stats$ProfitLossFromOrdinaryActivitiesBeforeTax$item` = ArrayList(`Stats$ProfitLossFromOrdinaryActivitiesBeforeTax$length`)
					for (`Stats$ProfitLossFromOrdinaryActivitiesBeforeTax$i` in 0 until `Stats$ProfitLossFromOrdinaryActivitiesBeforeTax$length`) {
						`Stats$ProfitLossFromOrdinaryActivitiesBeforeTax$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				var `Stats$ProfitLoss$length` = `in`.readInt()
				var `Stats$ProfitLoss$item`: ArrayList<StatsItem>? = null
				if (`Stats$ProfitLoss$length` < 0) {
					`Stats$ProfitLoss$item` = null
				} else {
					`Stats$ProfitLoss$item` = ArrayList(`Stats$ProfitLoss$length`)
					for (`Stats$ProfitLoss$i` in 0 until `Stats$ProfitLoss$length`) {
						`Stats$ProfitLoss$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				var `Stats$TaxExpense$length` = `in`.readInt()
				var `Stats$TaxExpense$item`: ArrayList<StatsItem>? = null
				if (`Stats$TaxExpense$length` < 0) {
					`Stats$TaxExpense$item` = null
				} else {
					`Stats$TaxExpense$item` = ArrayList(`Stats$TaxExpense$length`)
					for (`Stats$TaxExpense$i` in 0 until `Stats$TaxExpense$length`) {
						`Stats$TaxExpense$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				// Ninth list, currentAssets.
				var `Stats$CurrentAssets$length` = `in`.readInt()
				var `Stats$CurrentAssets$item`: ArrayList<StatsItem>? = null
				if (`Stats$CurrentAssets$length` < 0) {
					`Stats$CurrentAssets$item` = null
				} else {
					`Stats$CurrentAssets$item` = ArrayList(`Stats$CurrentAssets$length`)
					for (`Stats$CurrentAssets$i` in 0 until `Stats$CurrentAssets$length`) {
						`Stats$CurrentAssets$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				var `Stats$ShorttermLiabilitiesOtherThanProvisions$length` = `in`.readInt()
				var `Stats$ShorttermLiabilitiesOtherThanProvisions$item`: ArrayList<StatsItem>? = null
				if (`Stats$ShorttermLiabilitiesOtherThanProvisions$length` < 0) {
					`Stats$ShorttermLiabilitiesOtherThanProvisions$item` = null
				} else {
					`Stats$ShorttermLiabilitiesOtherThanProvisions$item` = ArrayList(`Stats$ShorttermLiabilitiesOtherThanProvisions$length`)
					for (`Stats$ShorttermLiabilitiesOtherThanProvisions$i` in 0 until `Stats$ShorttermLiabilitiesOtherThanProvisions$length`) {
						`Stats$ShorttermLiabilitiesOtherThanProvisions$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				var `Stats$ProfitLossFromOrdinaryOperatingActivities$length` = `in`.readInt()
				var `Stats$ProfitLossFromOrdinaryOperatingActivities$item`: ArrayList<StatsItem>? = null
				if (`Stats$ProfitLossFromOrdinaryOperatingActivities$length` < 0) {
					`Stats$ProfitLossFromOrdinaryOperatingActivities$item` = null
				} else {
					`Stats$ProfitLossFromOrdinaryOperatingActivities$item` = ArrayList(`Stats$ProfitLossFromOrdinaryOperatingActivities$length`)
					for (`Stats$ProfitLossFromOrdinaryOperatingActivities$i` in 0 until `Stats$ProfitLossFromOrdinaryOperatingActivities$length`) {
						`Stats$ProfitLossFromOrdinaryOperatingActivities$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				// Twelfth list, assets.
				var `Stats$Assets$length` = `in`.readInt()
				var `Stats$Assets$item`: ArrayList<StatsItem>? = null
				if (`Stats$Assets$length` < 0) {
					`Stats$Assets$item` = null
				} else {
					`Stats$Assets$item` = ArrayList(`Stats$Assets$length`)
					for (`Stats$Assets$i` in 0 until `Stats$Assets$length`) {
						`Stats$Assets$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				var `Stats$ProvisionsForDeferredTax$length` = `in`.readInt()
				var `Stats$ProvisionsForDeferredTax$item`: ArrayList<StatsItem>? = null
				if (`Stats$ProvisionsForDeferredTax$length` < 0) {
					`Stats$ProvisionsForDeferredTax$item` = null
				} else {
					`Stats$ProvisionsForDeferredTax$item` = ArrayList(`Stats$ProvisionsForDeferredTax$length`)
					for (`Stats$ProvisionsForDeferredTax$i` in 0 until `Stats$ProvisionsForDeferredTax$length`) {
						`Stats$ProvisionsForDeferredTax$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				var `Stats$LongtermDebtToBanks$length` = `in`.readInt()
				var `Stats$LongtermDebtToBanks$item`: ArrayList<StatsItem>? = null
				if (`Stats$LongtermDebtToBanks$length` < 0) {
					`Stats$LongtermDebtToBanks$item` = null
				} else {
					`Stats$LongtermDebtToBanks$item` = ArrayList(`Stats$LongtermDebtToBanks$length`)
					for (`Stats$LongtermDebtToBanks$i` in 0 until `Stats$LongtermDebtToBanks$length`) {
						`Stats$LongtermDebtToBanks$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				var `Stats$OtherLongtermPayables$length` = `in`.readInt()
				var `Stats$OtherLongtermPayables$item`: ArrayList<StatsItem>? = null
				if (`Stats$OtherLongtermPayables$length` < 0) {
					`Stats$OtherLongtermPayables$item` = null
				} else {
					`Stats$OtherLongtermPayables$item` = ArrayList(`Stats$OtherLongtermPayables$length`)
					for (`Stats$OtherLongtermPayables$i` in 0 until `Stats$OtherLongtermPayables$length`) {
						`Stats$OtherLongtermPayables$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				// Sixteenth list, intangibleAssets.
				var `Stats$IntangibleAssets$length` = `in`.readInt()
				var `Stats$IntangibleAssets$item`: ArrayList<StatsItem>? = null
				if (`Stats$IntangibleAssets$length` < 0) {
					`Stats$IntangibleAssets$item` = null
				} else {
					`Stats$IntangibleAssets$item` = ArrayList(`Stats$IntangibleAssets$length`)
					for (`Stats$IntangibleAssets$i` in 0 until `Stats$IntangibleAssets$length`) {
						`Stats$IntangibleAssets$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				var `Stats$FixturesFittingsToolsAndEquipment$length` = `in`.readInt()
				var `Stats$FixturesFittingsToolsAndEquipment$item`: ArrayList<StatsItem>? = null
				if (`Stats$FixturesFittingsToolsAndEquipment$length` < 0) {
					`Stats$FixturesFittingsToolsAndEquipment$item` = null
				} else {
					`Stats$FixturesFittingsToolsAndEquipment$item` = ArrayList(`Stats$FixturesFittingsToolsAndEquipment$length`)
					for (`Stats$FixturesFittingsToolsAndEquipment$i` in 0 until `Stats$FixturesFittingsToolsAndEquipment$length`) {
						`Stats$FixturesFittingsToolsAndEquipment$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				var `Stats$LongtermInvestmentsAndReceivables$length` = `in`.readInt()
				var `Stats$LongtermInvestmentsAndReceivables$item`: ArrayList<StatsItem>? = null
				if (`Stats$LongtermInvestmentsAndReceivables$length` < 0) {
					`Stats$LongtermInvestmentsAndReceivables$item` = null
				} else {
					`Stats$LongtermInvestmentsAndReceivables$item` = ArrayList(`Stats$LongtermInvestmentsAndReceivables$length`)
					for (`Stats$LongtermInvestmentsAndReceivables$i` in 0 until `Stats$LongtermInvestmentsAndReceivables$length`) {
						`Stats$LongtermInvestmentsAndReceivables$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				// Nineteenth list, inventories.
				var `Stats$Inventories$length` = `in`.readInt()
				var `Stats$Inventories$item`: ArrayList<StatsItem>? = null
				if (`Stats$Inventories$length` < 0) {
					`Stats$Inventories$item` = null
				} else {
					`Stats$Inventories$item` = ArrayList(`Stats$Inventories$length`)
					for (`Stats$Inventories$i` in 0 until `Stats$Inventories$length`) {
						`Stats$Inventories$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				var `Stats$ShorttermReceivables$length` = `in`.readInt()
				var `Stats$ShorttermReceivables$item`: ArrayList<StatsItem>? = null
				if (`Stats$ShorttermReceivables$length` < 0) {
					`Stats$ShorttermReceivables$item` = null
				} else {
					`Stats$ShorttermReceivables$item` = ArrayList(`Stats$ShorttermReceivables$length`)
					for (`Stats$ShorttermReceivables$i` in 0 until `Stats$ShorttermReceivables$length`) {
						`Stats$ShorttermReceivables$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				var `Stats$CashAndCashEquivalents$length` = `in`.readInt()
				var `Stats$CashAndCashEquivalents$item`: ArrayList<StatsItem>? = null
				if (`Stats$CashAndCashEquivalents$length` < 0) {
					`Stats$CashAndCashEquivalents$item` = null
				} else {
					`Stats$CashAndCashEquivalents$item` = ArrayList(`Stats$CashAndCashEquivalents$length`)
					for (`Stats$CashAndCashEquivalents$i` in 0 until `Stats$CashAndCashEquivalents$length`) {
						`Stats$CashAndCashEquivalents$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				var `Stats$ShorttermInvestments$length` = `in`.readInt()
				var `Stats$ShorttermInvestments$item`: ArrayList<StatsItem>? = null
				if (`Stats$ShorttermInvestments$length` < 0) {
					`Stats$ShorttermInvestments$item` = null
				} else {
					`Stats$ShorttermInvestments$item` = ArrayList(`Stats$ShorttermInvestments$length`)
					for (`Stats$ShorttermInvestments$i` in 0 until `Stats$ShorttermInvestments$length`) {
						`Stats$ShorttermInvestments$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				var `Stats$LeaseholdImprovements$length` = `in`.readInt()
				var `Stats$LeaseholdImprovements$item`: ArrayList<StatsItem>? = null
				if (`Stats$LeaseholdImprovements$length` < 0) {
					`Stats$LeaseholdImprovements$item` = null
				} else {
					`Stats$LeaseholdImprovements$item` = ArrayList(`Stats$LeaseholdImprovements$length`)
					for (`Stats$LeaseholdImprovements$i` in 0 until `Stats$LeaseholdImprovements$length`) {
						`Stats$LeaseholdImprovements$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				// Twenty-fourth list, solvencyRatio.
				var `Stats$SolvencyRatio$length` = `in`.readInt()
				var `Stats$SolvencyRatio$item`: ArrayList<StatsItem>? = null
				if (`Stats$SolvencyRatio$length` < 0) {
					`Stats$SolvencyRatio$item` = null
				} else {
					`Stats$SolvencyRatio$item` = ArrayList(`Stats$SolvencyRatio$length`)
					for (`Stats$SolvencyRatio$i` in 0 until `Stats$SolvencyRatio$length`) {
						`Stats$SolvencyRatio$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				var `Stats$ReturnOfInvestmentRatio$length` = `in`.readInt()
				var `Stats$ReturnOfInvestmentRatio$item`: ArrayList<StatsItem>? = null
				if (`Stats$ReturnOfInvestmentRatio$length` < 0) {
					`Stats$ReturnOfInvestmentRatio$item` = null
				} else {
					`Stats$ReturnOfInvestmentRatio$item` = ArrayList(`Stats$ReturnOfInvestmentRatio$length`)
					for (`Stats$ReturnOfInvestmentRatio$i` in 0 until `Stats$ReturnOfInvestmentRatio$length`) {
						`Stats$ReturnOfInvestmentRatio$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				// Twenty-sixth and last list; only the two flag ints remain in the record after
				// it.
				var `Stats$LiquidityRatio$length` = `in`.readInt()
				var `Stats$LiquidityRatio$item`: ArrayList<StatsItem>? = null
				if (`Stats$LiquidityRatio$length` < 0) {
					`Stats$LiquidityRatio$item` = null
				} else {
					`Stats$LiquidityRatio$item` = ArrayList(`Stats$LiquidityRatio$length`)
					for (`Stats$LiquidityRatio$i` in 0 until `Stats$LiquidityRatio$length`) {
						`Stats$LiquidityRatio$item`.add(`StatsItem$$Parcelable`.read(`in`, identity))
					}
				}
				// The flags are the final two ints, read in the order written: pie first, then
				// bar.
				val `$show_pie_charts$value` = `in`.readInt()
				val `$show_bar_charts$value` = `in`.readInt()
				// The instance is built only now, after every field is read, which is why a
				// self-reference cannot be resolved. Each !! requires that list to have been
				// written with a non-negative size. A flag is true only when its int is exactly 1,
				// so 0 or any other value gives false.
				val `Stats$output` = Stats(`Stats$Equity$item`!!, `Stats$GrossProfit$item`!!, `Stats$GrossProfitLoss$item`!!, `Stats$GrossResult$item`!!, `Stats$ProfitLossBeforeTax$item`!!, `Stats$ProfitLossFromOrdinaryActivitiesBeforeTax$item`!!, `Stats$ProfitLoss$item`!!, `Stats$TaxExpense$item`!!, `Stats$CurrentAssets$item`!!, `Stats$ShorttermLiabilitiesOtherThanProvisions$item`!!, `Stats$ProfitLossFromOrdinaryOperatingActivities$item`!!, `Stats$Assets$item`!!, `Stats$ProvisionsForDeferredTax$item`!!, `Stats$LongtermDebtToBanks$item`!!, `Stats$OtherLongtermPayables$item`!!, `Stats$IntangibleAssets$item`!!, `Stats$FixturesFittingsToolsAndEquipment$item`!!, `Stats$LongtermInvestmentsAndReceivables$item`!!, `Stats$Inventories$item`!!, `Stats$ShorttermReceivables$item`!!, `Stats$CashAndCashEquivalents$item`!!, `Stats$ShorttermInvestments$item`!!, `Stats$LeaseholdImprovements$item`!!, `Stats$SolvencyRatio$item`!!, `Stats$ReturnOfInvestmentRatio$item`!!, `Stats$LiquidityRatio$item`!!, (if (`$show_pie_charts$value`==1) true else false), (if (`$show_bar_charts$value`==1) true else false))
				// The finished instance replaces the reservation, which clears the in-progress
				// mark checked above.
				identity.put(`Stats$temp`, `Stats$output`)
				// Storing it under the key read from the parcel as well means a later
				// back-reference with that key returns this instance.
				identity.put(`$Stats$identity`, `Stats$output`)
				// The new instance is the value of the else branch and so becomes the result of
				// read.
				`Stats$output`
			}
		}
	}
}
