/*
 * Adapts a paged list of CompanyShort search results to a RecyclerView and can add one footer row
 * after them that shows loading or error state. View types are the layout ids themselves. The
 * footer exists only while the stored NetworkState is set and differs from NetworkState.LOADED.
 * setNetworkState is the only way the footer changes, and it tells the RecyclerView whether the
 * row was inserted, removed or only needs redrawing. Taps on results go to
 * SearchItemClickListener, and the footer's retry button goes to ListItemClickListener.
 */
package dk.briletro.aps.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import dk.briletro.aps.R
import dk.briletro.aps.model.CompanyShort
import dk.briletro.aps.service.ListItemClickListener
import dk.briletro.aps.service.NetworkState
import dk.briletro.aps.service.Status

class SearchPaginationAdapter(private val itemClickListener: ListItemClickListener,
                              private val openFragment: SearchItemClickListener
) : PagedListAdapter<CompanyShort, RecyclerView.ViewHolder>(CompanyShort.DIFF_CALLBACK) {

    private var networkState: NetworkState? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var holder: RecyclerView.ViewHolder
        // Layout ids double as view types, so a new row kind needs a branch here and in
        // getItemViewType.
        if (viewType == R.layout.item_search_dark) {

            val view = inflater
                    .inflate(R.layout.item_search_dark, parent, false)
            holder = ItemViewHolder(view)
        } else if (viewType == R.layout.search_network_state_item) {
            val view = inflater
                    .inflate(R.layout.search_network_state_item, parent, false)
            holder = NetworkStateItemViewHolder(view, itemClickListener)
        } else {
            throw IllegalArgumentException("unknown view type")
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // getItem on a PagedListAdapter also tells the paged list which position is shown,
            // which can trigger loading of further pages.
            R.layout.item_search_dark -> {
                (holder as ItemViewHolder).bindTo(getItem(position)!!, openFragment)
            }
            R.layout.search_network_state_item -> {
                (holder as NetworkStateItemViewHolder).bindView(networkState)
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra position for the footer, e.g. 20 loaded items and a RUNNING state give 21.
        return super.getItemCount() + if (hasExtraRow()) 1 else 0
    }

    private fun hasExtraRow(): Boolean {
        return networkState != null && networkState != NetworkState.LOADED
    }

    override fun getItemViewType(position: Int): Int {
        // The footer always takes the last position, after every item.
        return if (hasExtraRow() && position == itemCount - 1) {
            R.layout.search_network_state_item
        } else {
            R.layout.item_search_dark
        }
    }

    fun setNetworkState(newNetworkState: NetworkState) {
        val previousState = this.networkState
        val previousExtraRow = hasExtraRow()
        this.networkState = newNetworkState
        val newExtraRow = hasExtraRow()
        // The footer index equals the item count from the paged list: with 20 items it sits at 20,
        // so insertion or removal is reported there.
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (newExtraRow && previousState !== newNetworkState) {
            // Reached when the footer stays but a different state object was passed; identity, not
            // equality, is compared, and only that row is rebound.
            notifyItemChanged(itemCount - 1)
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
        val tvContent = itemView.findViewById<TextView>(R.id.tvContent)

        fun bindTo(item: CompanyShort, openFragment: SearchItemClickListener) {
            // Holders are reused, so the click listener is set on each bind to capture the item
            // now shown.
            itemView.setOnClickListener { openFragment.openFragment(item.id) }
            tvTitle.text = item.title
            tvContent.text = item.desc
        }

    }

    private class NetworkStateItemViewHolder(itemView: View,
                                     listItemClickListener: ListItemClickListener) :
            RecyclerView.ViewHolder(itemView) {
        private val llLoading = itemView.findViewById<LinearLayout>(R.id.llLoading)
        private val tvLoadingText = itemView.findViewById<TextView>(R.id.tvLoadingText)
        private val errorMsg = itemView.findViewById<TextView>(R.id.error_msg)
        private val button = itemView.findViewById<Button>(R.id.retry_button)

        init {
                // The position is read at click time, so it reflects where the footer is then
                // rather than when the holder was made.
                button.setOnClickListener { view ->
                    listItemClickListener.onRetryClick(view, adapterPosition)
                }
        }

        private val rotateAnim = initRotateAnim()

        fun bindView(networkState: NetworkState?) {
            // The retry button is hidden first and shown again only for a FAILED state; a null
            // state hides both the loading and the error parts.
            button.visibility = View.GONE

            if (networkState != null && networkState.status == Status.RUNNING) {
                llLoading.visibility = View.VISIBLE
                tvLoadingText.visibility = View.VISIBLE
                llLoading.startAnimation(rotateAnim)
            } else {
                llLoading.visibility = View.GONE
                tvLoadingText.visibility = View.GONE
                llLoading.clearAnimation()
            }

            if (networkState != null && networkState.status == Status.FAILED) {
                errorMsg.visibility = View.VISIBLE
                errorMsg.text = networkState.msg
                button.visibility = View.VISIBLE
            } else {
                errorMsg.visibility = View.GONE
            }
        }
        private fun initRotateAnim() : RotateAnimation {
            // One full turn around the view's own centre, 500 ms per turn, repeated without end at
            // constant speed while the loading part is shown.
            val anim = RotateAnimation(
                    0.0f,
                    360.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f)
            with(anim) {
                duration = 500L
                interpolator = LinearInterpolator()
                repeatCount = Animation.INFINITE
            }
            return anim
        }

    }
}
