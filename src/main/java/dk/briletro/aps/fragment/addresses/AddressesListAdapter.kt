/*
 * Binds each address entry to a row that shows its two address lines and its period, with a colour
 * that depends on whether the period has an end.
 */
package dk.briletro.aps.fragment.addresses

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import dk.briletro.aps.R
import dk.briletro.aps.model.DataListAddresses
import dk.briletro.aps.utils.DateParser

class AddressesListAdapter(private val context: Context, private val items: ArrayList<DataListAddresses>) : RecyclerView.Adapter<AddressesListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_addresses, parent, false))
    }

    /**
     * With no end date (formatDateWithoutTime2 returns null for period.to), the row shows the
     * start date F as "F - " followed by the active string, in green. Otherwise it shows "F - T"
     * in the purple accent.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The lines are joined with one space, so an empty second line leaves a trailing space.
        holder.tvAddress.text = "${item.address.address_1} ${item.address.address_2}"
        var strDateTo = DateParser.formatDateWithoutTime2(item.period.to).let {
            it ?: ""
        }
        val strDateFrom = DateParser.formatDateWithoutTime2(item.period.from).toString()
        holder.tvDate.text = if (strDateTo.isEmpty()) "${strDateFrom}" else "$strDateFrom - $strDateTo"
        if (strDateTo.isEmpty()) {
            holder.tvDate.setTextColor(ContextCompat.getColor(context, R.color.green_app))
            holder.tvDate.text = holder.tvDate.text.toString() + " - ${context.getString(R.string.active)}"
        } else {
            holder.tvDate.setTextColor(ContextCompat.getColor(context, R.color.theme_purple_accent))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Looks up both text views once per holder, so each bind only sets text and colour.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val tvAddress = view.findViewById<TextView>(R.id.tvAddress)
        var tvDate = view.findViewById<TextView>(R.id.tvDate)
    }
}
