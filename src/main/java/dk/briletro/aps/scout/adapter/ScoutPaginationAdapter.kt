/*
 * Binds a paged list of notification items to a RecyclerView and, while a load is pending or has
 * failed, adds one extra status row at the end. The paging library supplies items through getItem.
 * setNetworkState, called by the list's owner, turns the status row on or off and sends the
 * matching insert, remove or change notice. hasExtraRow decides both the row count and which
 * position gets the status view type. Item clicks go to the scout listener with slug and id, and
 * the status row's holder gets the list click listener.
 */
package dk.briletro.aps.scout.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip

import dk.briletro.aps.R
import dk.briletro.aps.model.ItemNotification
import dk.briletro.aps.scout.ui.ScoutItemClickListener
import dk.briletro.aps.service.ListItemClickListener
import dk.briletro.aps.service.NetworkState
import dk.briletro.aps.utils.DateParser
import dk.briletro.aps.view.NetworkStateItemViewHolder

import org.apache.commons.text.StringEscapeUtils

class ScoutPaginationAdapter(
    private val itemClickListener: ListItemClickListener,
    private val scoutItemClickListener: ScoutItemClickListener,
    private val isPeers: Boolean
) :
    PagedListAdapter<ItemNotification, RecyclerView.ViewHolder>(ItemNotification.DIFF_CALLBACK) {

    /**
     * Latest load state; null or LOADED means no status row is shown.
     */
    private var networkState: NetworkState? = null

    companion object {
        /**
         * View types are the layout resource IDs themselves, so onCreateViewHolder can inflate
         * viewType directly.
         */
        private const val PROJECT_ITEM = R.layout.item_scout_pagination
        private const val NETWORK_ITEM = R.layout.search_network_state_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view: View
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            PROJECT_ITEM -> {
                view = layoutInflater.inflate(viewType, parent, false)
                ItemViewHolder(view)
            }
            NETWORK_ITEM -> {
                view = layoutInflater.inflate(viewType, parent, false)
                NetworkStateItemViewHolder(view, itemClickListener)
            }
            else -> {
                // Only the two layout IDs returned by getItemViewType can reach here.
                throw IllegalArgumentException("unknown view type")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            // A PROJECT_ITEM position is always below the paged item count, because the status row
            // only takes the last slot.
            PROJECT_ITEM -> (holder as ItemViewHolder).bindTo(getItem(position)!!, scoutItemClickListener, isPeers)
            NETWORK_ITEM -> (holder as NetworkStateItemViewHolder).bindView(networkState)
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val chipDate: Chip = itemView.findViewById(R.id.chipDate)
        val tvDesc: TextView = itemView.findViewById(R.id.tvDesc)

        fun bindTo(item: ItemNotification, clickListener: ScoutItemClickListener, isPeers: Boolean) {
            itemView.tag = item
            // Decodes HTML 4 entities for display, so "&amp;" in a title shows as "&".
            tvTitle.text = StringEscapeUtils.unescapeHtml4(item.title)
            chipDate.text = DateParser.formatDateWithoutTime(item.date)
            tvDesc.text = item.desc
            // rlFollow depends only on isPeers; chipFollow is set for each item because recycled
            // holders keep the previous item's visibility.
            if (!isPeers) {
                val rlFollow: View = itemView.findViewById(R.id.rlFollow)
                rlFollow.visibility = View.VISIBLE
                val chipFollow: Chip = itemView.findViewById(R.id.chipFollow)
                // INVISIBLE rather than GONE keeps the chip's space, so the row layout does not
                // shift between followed and unfollowed items.
                chipFollow.visibility = if (item.is_followed) View.VISIBLE else View.INVISIBLE
            } else {
                val rlFollow: View = itemView.findViewById(R.id.rlFollow)
                rlFollow.visibility = View.GONE
            }
            itemView.setOnClickListener{
                clickListener.openFragment(item.slug, item.id)
            }
        }
    }

    private fun hasExtraRow(): Boolean {
        return networkState != null && networkState != NetworkState.LOADED
    }

    override fun getItemCount(): Int {
        // Example: 10 loaded items while LOADING gives 11 rows; when LOADED or null, 10.
        return super.getItemCount() + if (hasExtraRow()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // With 10 items plus the status row, itemCount is 11, so only position 10 gets
        // NETWORK_ITEM.
        return if (hasExtraRow() && position == itemCount - 1) {
            NETWORK_ITEM
        } else {
            PROJECT_ITEM
        }
    }

    /**
     * Compares whether the status row exists before and after the change, so the RecyclerView gets
     * a single insert, remove or change notice.
     */
    fun setNetworkState(newNetworkState: NetworkState) {
        val previousState = this.networkState
        val previousExtraRow = hasExtraRow()
        this.networkState = newNetworkState
        val newExtraRow = hasExtraRow()
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                // super.getItemCount() is the index just past the last paged item, where the
                // status row sits; with 10 items, row 10 is removed or inserted.
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (newExtraRow && previousState !== newNetworkState) {
            // The row stays but the state object changed, for example from LOADING to FAILED, so
            // only the last row is rebound.
            notifyItemChanged(itemCount - 1)
        }
    }
}
