/*
 * Adapts a paged list of ItemEvent records to a RecyclerView timeline, and adds one trailing
 * status row while the network state is anything other than null or LOADED. onCreateViewHolder and
 * onBindViewHolder dispatch on layout resource IDs used as view types, and getItemViewType picks
 * that type by checking whether the position is the extra last row. setNetworkState is the only
 * writer of networkState and sends the matching insert, remove or change notification so
 * RecyclerView stays consistent with getItemCount. Event rows format the title, description and
 * date, choose an icon by section string, and reshape their connector lines for registration
 * events. The status row shows a spinner, or an error message with a retry button that reports its
 * position to the click listener.
 */
package dk.briletro.aps.timeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

import dk.briletro.aps.R
import dk.briletro.aps.model.ItemEvent
import dk.briletro.aps.service.ListItemClickListener
import dk.briletro.aps.service.NetworkState
import dk.briletro.aps.service.Status

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Paged items are compared through ItemEvent.DIFF_CALLBACK, and itemClickListener is handed only
 * to status rows for their retry button.
 */
class TimelinePaginationAdapter(private val itemClickListener: ListItemClickListener) : PagedListAdapter<ItemEvent, RecyclerView.ViewHolder>(ItemEvent.DIFF_CALLBACK) {

    /**
     * Section keys are matched against ItemEvent.section in setIcon; REGISTRATION also switches
     * the connector layout in bindTo.
     */
    companion object {
        private const val BOARD_MEMBERS: String = "board_members"
        const val REGISTRATION: String = "registration"
        private const val SECONDARY_NAME: String = "secondary_name"
        private const val ADDRESS: String = "address"
        private const val OWNERS: String = "owners"
        private const val DIRECTORS: String = "directors"
        private const val KAPITAL: String = "kapital"
        private const val STATUS: String = "status"
        private const val FUSION: String = "fusions"
        private const val NAME: String = "name"
        const val FOUNDERS: String = "founders"
        private const val POWERS_TO_BIND: String = "powers_to_bind"
        private const val AUDITORS: String = "auditors"
        private const val OBJECTIVES: String = "objectives"
    }

    /**
     * Null until setNetworkState is first called; both null and LOADED mean no extra row.
     */
    private var networkState: NetworkState? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)


        // Layout IDs double as view type values, so any other type is rejected with
        // IllegalArgumentException.
        return when (viewType) {
            R.layout.item_timeline_2 -> {
                val viewItem = inflater.inflate(R.layout.item_timeline_2, parent, false)
                ItemViewHolder(viewItem)
            }
            R.layout.network_state_item -> {
                val viewItem = inflater.inflate(R.layout.network_state_item, parent, false)
                NetworkStateItemViewHolder(viewItem, itemClickListener)
            }
            else -> throw IllegalArgumentException("unknown view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Event rows receive their position and the full count, which includes any status row.
            R.layout.item_timeline_2 -> {
                (holder as ItemViewHolder).bindTo(getItem(position)!!,position,itemCount)
            }
            R.layout.network_state_item -> {
                (holder as NetworkStateItemViewHolder).bindView(networkState)
            }
        }
    }

    /**
     * True for any state other than null and LOADED.
     */
    private fun hasExtraRow(): Boolean {
        return networkState != null && networkState != NetworkState.LOADED
    }

    override fun getItemCount(): Int {
        // With 20 paged items and a pending load, this returns 21.
        return super.getItemCount() + if (hasExtraRow()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // The status row always sits at itemCount - 1; with 20 items and a failed load, position
        // 20 is the status row and positions 0 to 19 are events.
        return if (hasExtraRow() && position == itemCount - 1) {
            R.layout.network_state_item
        } else {
            R.layout.item_timeline_2
        }
    }

    fun setNetworkState(newNetworkState: NetworkState) {
        val previousState = this.networkState
        // Whether the extra row exists must be computed both before and after the assignment to
        // choose the right notification.
        val previousExtraRow = hasExtraRow()
        this.networkState = newNetworkState
        val newExtraRow = hasExtraRow()
        if (previousExtraRow != newExtraRow) {
            if (previousExtraRow)
                // super.getItemCount() is the paged count, which is also the status row's index;
                // with 20 items the row is removed or inserted at position 20.
                notifyItemRemoved(super.getItemCount())
            else
                notifyItemInserted(super.getItemCount())
        } else if (newExtraRow && previousState !== newNetworkState) {
            // The comparison is by identity, so a new state object rebinds the status row even if
            // it equals the old one.
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * Views from item_timeline_2 are looked up once at creation, so bindTo only assigns values.
     */
    private class ItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        val tvDateYear: TextView = itemView.findViewById(R.id.tvDateYear)
        val ivDiagram: ImageView = itemView.findViewById(R.id.ivDiagram)
        val tvTimelineName: TextView = itemView.findViewById(R.id.tvTimelineName)
        val tvTimelineTitle: TextView = itemView.findViewById(R.id.tvTimelineTitle)
        val tvTimelineDesc: TextView = itemView.findViewById(R.id.tvTimelineDesc)
        val rlCircleTimeline: RelativeLayout = itemView.findViewById(R.id.rlCircleTimeline)
        val vLineTopDivider: View = itemView.findViewById(R.id.vLineTopDivider)
        val viewLeftDivider: View = itemView.findViewById(R.id.viewLeftDivider)
        val viewRightDivider: View = itemView.findViewById(R.id.viewRightDivider)


        /**
         * Holders are recycled, so every branch here sets both text and visibility, and both
         * layout branches reset the bottom constraint and the divider visibility.
         */
        fun bindTo(itemEvent: ItemEvent, position: Int, itemCount: Int) {

            val title = itemEvent.title
            setVisibility(tvTimelineName, title)
            val parsedname = title?.split(" ")

            // The word count of the title picks the subtitle: with two words the second is shown
            // and with three the third, each with its first letter capitalized, e.g. "Changed
            // board members" gives "Members". Any other count shows the whole title. The split is
            // on single spaces, so a double space yields an empty token that still counts.
            if (parsedname?.size == 2) {
                setVisibility(tvTimelineTitle, parsedname[1].capitalize())

            } else if (parsedname?.size == 3) {

                setVisibility(tvTimelineTitle, parsedname[2].capitalize())

            } else {
                setVisibility(tvTimelineTitle, title)
            }

            setVisibility(tvTimelineDesc, itemEvent.desc)

            val date = itemEvent.date
            try {

                // The stored yyyy-MM-dd value is shown as an abbreviated month and a two-digit day
                // on one line and the year on the other, in the default locale.
                val sdfl = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val dateParsed: Date? = sdfl.parse(date)
                val sdfMonDay = SimpleDateFormat("MMM dd", Locale.getDefault())
                val sdfYear = SimpleDateFormat("yyyy", Locale.getDefault())
                val monDay = sdfMonDay.format(dateParsed)
                val year = sdfYear.format(dateParsed)
                tvDate.text = monDay
                tvDateYear.text = year

            } catch (e: ParseException) {
                // On a parse failure, tvDate and tvDateYear are left unchanged.
                e.printStackTrace()
            }

            // A section that setIcon does not list leaves the ImageView's current drawable in
            // place.
            setIcon(itemEvent.section,ivDiagram)

            if (itemEvent.section == REGISTRATION) {
                // For registration the top line ends at the circle and the side dividers are hidden
                val param = vLineTopDivider.layoutParams as ConstraintLayout.LayoutParams
                param.bottomToBottom = rlCircleTimeline.id
                vLineTopDivider.layoutParams = param

                viewLeftDivider.visibility = View.GONE
                viewRightDivider.visibility = View.GONE
            } else {
                val param = vLineTopDivider.layoutParams as ConstraintLayout.LayoutParams
                // The top line runs to the bottom of the row instead of stopping at the circle.
                param.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                vLineTopDivider.layoutParams = param

                viewLeftDivider.visibility = View.VISIBLE
                viewRightDivider.visibility = View.VISIBLE
            }
        }

        /**
         * Empty strings hide the view without clearing its text; non-empty strings set the text
         * and show the view.
         */
        private fun setVisibility(view: TextView, str:String) {
            if (str.isNotEmpty()){
                view.text = str
                view.visibility = View.VISIBLE
            }else{
                view.visibility = View.GONE
            }
        }
        /**
         * Several sections share a drawable; for example, NAME, KAPITAL, ADDRESS, POWERS_TO_BIND
         * and OBJECTIVES all use documents_50_50.
         */
        private fun setIcon(section: String, imageView: ImageView) {
            when (section) {
                FOUNDERS -> imageView.setImageResource(R.drawable.pen_50_50)
                NAME -> imageView.setImageResource(R.drawable.documents_50_50)
                REGISTRATION -> imageView.setImageResource(R.drawable.leaf_50_50)
                STATUS -> imageView.setImageResource(R.drawable.pen_50_50)
                FUSION -> imageView.setImageResource(R.drawable.business_build_50_50)
                KAPITAL -> imageView.setImageResource(R.drawable.documents_50_50)
                DIRECTORS -> imageView.setImageResource(R.drawable.employee_50_50)
                OWNERS -> imageView.setImageResource(R.drawable.business_build_50_50)
                ADDRESS -> imageView.setImageResource(R.drawable.documents_50_50)
                SECONDARY_NAME -> imageView.setImageResource(R.drawable.pen_50_50)
                BOARD_MEMBERS -> imageView.setImageResource(R.drawable.employee_50_50)
                AUDITORS -> imageView.setImageResource(R.drawable.chart_50_50)
                POWERS_TO_BIND -> imageView.setImageResource(R.drawable.documents_50_50)
                OBJECTIVES -> imageView.setImageResource(R.drawable.documents_50_50)
            }
        }
    }


    /**
     * Shows either a running spinner or a failure message with retry, and stays blank for any
     * other status.
     */
    private class NetworkStateItemViewHolder(itemView: View, listItemClickListener: ListItemClickListener) :
        RecyclerView.ViewHolder(itemView) {

        private val ivLoading: ImageView
        private val tvLoadingText: TextView
        private val errorMsg: TextView
        private val button: Button
        private var rotateAnim: RotateAnimation

        init {
            ivLoading = itemView.findViewById(R.id.ivLoading)
            tvLoadingText = itemView.findViewById(R.id.tvLoadingText)
            errorMsg = itemView.findViewById(R.id.error_msg)
            button = itemView.findViewById(R.id.retry_button)
            // adapterPosition is read at click time, so the listener gets the row's current
            // position and not the one it had at creation.
            button.setOnClickListener { view ->
                listItemClickListener.onRetryClick(view,adapterPosition)
            }
            // Each holder has a single animation instance, reused on every bind.
            rotateAnim = initRotateAnim()
        }

        fun bindView(networkState: NetworkState?) {

            // The retry button is hidden first and made visible only in the FAILED branch.
            button.visibility = View.GONE
            if (networkState?.status == Status.RUNNING) {
                ivLoading.visibility = View.VISIBLE
                tvLoadingText.visibility = View.VISIBLE
                ivLoading.startAnimation(rotateAnim)
            } else {
                ivLoading.visibility = View.GONE
                tvLoadingText.visibility = View.GONE
                // Stops the spin when a recycled row is rebound to a status other than RUNNING.
                ivLoading.clearAnimation()
            }

            if (networkState?.status == Status.FAILED) {
                errorMsg.visibility = View.VISIBLE
                // networkState is non-null here because its status matched FAILED.
                errorMsg.text = networkState.msg
                button.visibility = View.VISIBLE
            } else {
                errorMsg.visibility = View.GONE
            }

        }

        private fun initRotateAnim(): RotateAnimation {
            // Turns a full circle about the view's own centre (0.5 of its width and height), once
            // every 500 ms at constant speed, and repeats until clearAnimation is called.
            val rotate = RotateAnimation(
                0f,
                360f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f)
            rotate.duration = 500
            rotate.interpolator = LinearInterpolator()
            rotate.repeatCount = Animation.INFINITE
            return rotate
        }
    }

}
