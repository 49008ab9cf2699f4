/*
 * Binds a paged list of nearby companies into a RecyclerView and appends one status row while a
 * network state other than LOADED is set. Layout resource ids serve as view types, so
 * getItemViewType, onCreateViewHolder and onBindViewHolder must use the same ids. setNetworkState
 * compares whether the extra row existed before and after the change, then notifies an insert,
 * removal or change at the last position. Each company row shows distance, a new-company badge,
 * financial figures or a label, and opens details on click.
 */
package dk.briletro.aps.closeby.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip

import dk.briletro.aps.R
import dk.briletro.aps.closeby.OpenDetailClickListener
import dk.briletro.aps.functionextensions.isRegisteredInCurrentYear
import dk.briletro.aps.model.CloseByData
import dk.briletro.aps.model.StatsItem
import dk.briletro.aps.service.ListItemClickListener
import dk.briletro.aps.service.NetworkState
import dk.briletro.aps.view.NetworkStateItemViewHolder

import java.text.NumberFormat

/**
 * A recyclerview adapter that displays Close By Companies. Shows a network state item as the last
 * row while the network state is anything other than LOADED.
 */
class NearestCompanyAdapter(
    private val openDetail: OpenDetailClickListener,
    private val itemClickListener: ListItemClickListener
) : PagedListAdapter<CloseByData,
  RecyclerView.ViewHolder>(CloseByData.DIFF_CALLBACK) {

  /**
   * Stays null until setNetworkState is first called, and no status row is shown while it is null.
   */
  private var networkState: NetworkState? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      R.layout.item_nearest_company -> {
        val view = layoutInflater.inflate(R.layout.item_nearest_company, parent, false)
        ItemViewHolder(view, openDetail)
      }
      R.layout.search_network_state_item -> {
        val view = layoutInflater.inflate(R.layout.search_network_state_item, parent, false)
        NetworkStateItemViewHolder(view, itemClickListener)
      }
      else -> throw IllegalArgumentException("unknown view type")
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (getItemViewType(position)) {
      R.layout.item_nearest_company -> (holder as ItemViewHolder).bindTo(getItem(position)!!)
      R.layout.search_network_state_item -> (holder as NetworkStateItemViewHolder).bindView(
          networkState
      )
    }

  }

  override fun getItemCount(): Int {
    // With 20 loaded items and a LOADING state this returns 21, and the status row sits at index
    // 20.
    return super.getItemCount()+if(hasExtraRow()) 1 else 0
  }

  /**
   * Set the current network state to the adapter
   */
  fun setNetworkState(newNetworkState: NetworkState) {
    val previousState = this.networkState
    // Read before the assignment so the old row presence can be compared with the new one.
    val hadExtraRow = hasExtraRow()
    this.networkState = newNetworkState
    val hasExtraRow = hasExtraRow()
    if (hadExtraRow != hasExtraRow) {
      if (hadExtraRow) {
        // super.getItemCount() excludes the extra row, so it equals the position that row occupied
        // just after the last company.
        notifyItemRemoved(super.getItemCount())
      } else {
        notifyItemInserted(super.getItemCount())
      }
    } else if (hasExtraRow && previousState !== newNetworkState) {
      // The row stays but holds a different state object (identity check), and itemCount now
      // includes the extra row, so itemCount - 1 is its position.
      notifyItemChanged(itemCount - 1)
    }
  }

  override fun getItemViewType(position: Int): Int {
    return when {
      // itemCount includes the extra row here, so only the final position maps to the status
      // layout.
      hasExtraRow() && position == itemCount - 1 -> R.layout.search_network_state_item
      else -> R.layout.item_nearest_company
    }
  }

  private fun hasExtraRow() = networkState != null && networkState != NetworkState.LOADED

  private class ItemViewHolder(itemView: View, val openDetail: OpenDetailClickListener) :
      RecyclerView.ViewHolder(itemView) {

    val clNearestCompany: ViewGroup = itemView.findViewById(R.id.clNearestCompany)
    val tvName: TextView = itemView.findViewById(R.id.tvName)
    val tvDistance: TextView = itemView.findViewById(R.id.tvDistance)
    val tvAddress: TextView = itemView.findViewById(R.id.tvAddress)
    val tvEquity: TextView = itemView.findViewById(R.id.tvEquity)
    val tvProfitLossBeforeTax: TextView = itemView.findViewById(R.id.tvProfitLossBeforeTax)
    val tvNewCompany: View = itemView.findViewById(R.id.tvNewCompany)
    val tvNoFinancialReportProvided: TextView = itemView.findViewById(R.id.tvNoFinancialReportProvided)
    val tvPrivateCompany: TextView = itemView.findViewById(R.id.tvPrivateCompany)
    val chipFollow: Chip = itemView.findViewById(R.id.chipFollow)
    val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
    val group: Group = itemView.findViewById(R.id.group)

    fun bindTo(itemEvent: CloseByData) {
      itemView.tag = itemEvent
      tvName.text = itemEvent.title
      // Dividing by 1000 treats distance as metres: 1500 gives 1.5 and shows "1.50 km", while
      // exactly 1000 gives 1, which is not > 1, so it shows "1000.00 m".
      tvDistance.text = if (itemEvent.distance / 1000 > 1) {
        String.format("%.2f", itemEvent.distance / 1000) + " km"
      } else {
        String.format("%.2f", itemEvent.distance) + " m"
      }
      tvAddress.text = itemEvent.address
      if (itemEvent.register_date.isRegisteredInCurrentYear()) {
        tvNewCompany.visibility = View.VISIBLE
      } else {
        tvNewCompany.visibility = View.GONE
      }
      // Holders are recycled, so each of the three exclusive cases sets all three views: private,
      // both figures present, or no report.
      if (itemEvent.is_private) {
        tvNoFinancialReportProvided.visibility = View.GONE
        tvPrivateCompany.visibility = View.VISIBLE
        group.visibility = View.GONE
      } else if (!(itemEvent.equity.isEmpty() || itemEvent.profitLossBeforeTax.isEmpty())) {
        equity(itemEvent.equity, tvEquity)
        equity(itemEvent.profitLossBeforeTax, tvProfitLossBeforeTax)
        group.visibility = View.VISIBLE
        tvNoFinancialReportProvided.visibility = View.GONE
        tvPrivateCompany.visibility = View.GONE
      } else {
        tvNoFinancialReportProvided.visibility = View.VISIBLE
        tvPrivateCompany.visibility = View.GONE
        group.visibility = View.GONE
      }
      if (itemEvent.is_followed) {
        chipFollow.visibility = View.VISIBLE
      } else
        chipFollow.visibility = View.INVISIBLE
      // Set on every bind so a recycled row opens the id it currently shows, not an earlier one.
      clNearestCompany.setOnClickListener {
        openDetail.openDetail(itemEvent.id)
      }
    }

    // Shows the latest value with its unit and an arrow comparing it to the previous value
    private fun equity(statsItem: List<StatsItem>, tvEquity: TextView) {
      // toInt drops the fraction before locale grouping: 1234567.8 prints as 1,234,567 in an
      // English locale, followed by an apostrophe and the unit.
      tvEquity.text =
        "${NumberFormat.getIntegerInstance()
            .format(statsItem[0].value.toInt())}'${statsItem[0].unit}"
      if (statsItem.size > 1) {
        // Up arrow only when the second entry is smaller than the first; equal values show the
        // down arrow.
        tvEquity.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (statsItem[1].value < statsItem[0].value) R.drawable.arrow_drop_up else R.drawable.arrow_drop_down,
            0, 0, 0
        )
      } else if (statsItem.size == 1) {
        // Clears any arrow left on this TextView from an earlier binding of a recycled holder.
        tvEquity.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)

      }
    }
  }

}
