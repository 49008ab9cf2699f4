/*
 * RecyclerView adapter for the bottom-sheet list of nearby entries, built on data binding. setData
 * replaces the whole list and refreshItemByPosition swaps single entries by id; onBindViewHolder
 * hands each entry to ViewHolder.bind. bind picks one of three states (private, financial figures,
 * no report) and sets every related view in each branch, because holders are reused. Tapping a row
 * passes the entry's id to the OpenDetailClickListener given at construction.
 */
package dk.briletro.aps.closeby.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import dk.briletro.aps.R
import dk.briletro.aps.closeby.OpenDetailClickListener
import dk.briletro.aps.databinding.ItemMarkerBottomSheetBinding
import dk.briletro.aps.functionextensions.isRegisteredInCurrentYear
import dk.briletro.aps.model.CloseByData
import dk.briletro.aps.model.StatsItem
import dk.briletro.aps.utils.BindableAdapter
import java.text.NumberFormat

class MarkerBottomSheetAdapter(private val openDetail: OpenDetailClickListener) : RecyclerView.Adapter<MarkerBottomSheetAdapter.ViewHolder>(), BindableAdapter<CloseByData> {

    private var layoutInflater: LayoutInflater? = null
    private var items: ArrayList<CloseByData> = ArrayList()

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not show, then
     * redraws every row.
     */
    override fun setData(items: ArrayList<CloseByData>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        val binding: ItemMarkerBottomSheetBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_marker_bottom_sheet, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(private val binding: ItemMarkerBottomSheetBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Tagging the row with its entry lets code holding only the view get back to the data.
         */
        fun bind(item: CloseByData) {
            itemView.tag = item
            if (item.register_date.isRegisteredInCurrentYear()) {
                binding.tvNewCompany.visibility = View.VISIBLE
            } else {
                binding.tvNewCompany.visibility = View.GONE
            }

            if (item.is_private) {
                binding.tvNoFinancialReportProvided.visibility = View.GONE
                binding.tvPrivateCompany.visibility = View.VISIBLE
                binding.groupMarker.visibility = View.GONE
            } else {
                // Stats are shown only when both lists are non-empty, which also keeps showStats
                // from reading index 0 of an empty list.
                if (item.equity.isNotEmpty() && item.profitLossBeforeTax.isNotEmpty()) {
                    val equity = item.equity
                    val tvEquity = binding.tvEquity
                    showStats(equity, tvEquity)

                    val profitLossBeforeTax = item.profitLossBeforeTax
                    val tvProfitLossBeforeTax = binding.tvProfitLossBeforeTax
                    showStats(profitLossBeforeTax, tvProfitLossBeforeTax)
                    binding.groupMarker.visibility = View.VISIBLE
                    binding.tvNoFinancialReportProvided.visibility = View.GONE
                    binding.tvPrivateCompany.visibility = View.GONE
                } else {
                    binding.tvNoFinancialReportProvided.visibility = View.VISIBLE
                    binding.tvPrivateCompany.visibility = View.GONE
                    binding.groupMarker.visibility = View.GONE
                }
            }

            if (item.is_followed) {
                binding.chipFollow.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the chip's space, so the layout does not shift
                // between rows.
                binding.chipFollow.visibility = View.INVISIBLE
            }
            binding.closeByData = item

            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    openDetail.openDetail(item.id)
                }
            })
            // Binds now instead of on the next frame, so a reused row does not briefly show the
            // previous entry.
            binding.executePendingBindings()
        }

        /**
         * Shows the first value cut to an integer with locale grouping, then an apostrophe and the
         * unit, e.g. 12500.9 gives "12,500'" plus the unit in a US locale. With two or more values
         * the arrow points up when the second is below the first, e.g. 200 then 150, and down
         * otherwise, including when they are equal.
         */
        private fun showStats(statsItem: List<StatsItem>, tvEquity: TextView) {
            tvEquity.text = "${NumberFormat.getIntegerInstance().format(statsItem[0].value.toInt())}'${statsItem[0].unit}"

            when {
                statsItem.size > 1 -> with(tvEquity) {
                    setCompoundDrawablesRelativeWithIntrinsicBounds(if (statsItem[1].value < statsItem[0].value) R.drawable.arrow_drop_up else R.drawable.arrow_drop_down, 0, 0, 0)
                }
                // Clears an arrow a reused row may still carry from an earlier entry.
                statsItem.size == 1 -> tvEquity.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

    }

    /**
     * Scans the whole list and replaces and refreshes every entry with a matching id; with no
     * match nothing changes.
     */
    fun refreshItemByPosition(closeByData: CloseByData) {
        for ((index, item) in items.withIndex()) {
            if (closeByData.id == item.id) {
                items[index] = closeByData
                notifyItemChanged(index)
            }
        }
    }


}
