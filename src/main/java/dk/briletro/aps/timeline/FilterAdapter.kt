/*
 * Shows a list of filter strings in a RecyclerView, where entries equal to the years or sections
 * string are drawn as plain headers and every other entry is drawn as a checkbox row. Numeric
 * titles are shown as they are, and other titles are mapped to string resources through
 * getStrIdByName. Tapping a row changes the shared checkedItems set and then hands that set to the
 * listener. The row at position 1 is exclusive: tapping it clears all other choices, and tapping
 * any other row unchecks it.
 */
package dk.briletro.aps.timeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dk.briletro.aps.R

/**
 * checkedItems is changed in place and passed to the listener as the same instance, so the caller
 * and the adapter share one selection.
 */
class FilterAdapter(
        private val items: List<String>,
        val checkedItems: MutableSet<String>,
        private val listener: ChangeCategoriesListener, private val years: String,
        private val sections: String
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * Holds the checkbox currently bound at position 1, so clicks on other rows can uncheck it
     * without a rebind.
     */
    private var firstCbAll: CheckBox? = null

    companion object {
        /**
         * These two values are the only ones getItemViewType returns, and onCreateViewHolder
         * matches on them.
         */
        val TYPE_HEADER = 0
        var TYPE_ITEM = 1
            private set

        /**
         * These keys are matched in getStrIdByName to choose the displayed string resource.
         */
        const val all = "all"
        const val name = "name"
        const val objectives: String = "objectives"
        const val address: String = "address"
        const val boardMembers: String = "board_members"
        const val founders: String = "founders"
        const val owners: String = "owners"
        const val auditors: String = "auditors"
        const val directors: String = "directors"
        const val powersToBind = "powers_to_bind"
        const val registration = "registration"
        const val kapital = "kapital"
        const val status: String = "status"
        const val fusions: String = "fusions"
        const val secondaryName: String = "secondary_name"
        const val company_created = "company_created"
        const val notes: String = "notes"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder.createHeader(parent)
            TYPE_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false)
                ItemViewHolder(view)
            }
            else -> {
                // This is reachable only for a view type other than TYPE_HEADER or TYPE_ITEM.
                throw RuntimeException("No match for " + viewType + ".")
            }
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // The holder class follows getItemViewType, so header positions get the raw text and item
        // positions get the checkbox binding.
        if (holder is HeaderViewHolder) {
            holder.bind(items[position])
        } else if (holder is ItemViewHolder) {
            holder.bind(items[position], position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Because checkedItems is a set, adding a value twice or removing a missing value changes
     * nothing.
     */
    fun addOrRemove(pointer: Boolean, value: String) {
        if (!pointer) checkedItems.remove(value) else checkedItems.add(value)

    }

    inner class ItemViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        internal fun create(parent: ViewGroup): ItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false)
            return ItemViewHolder(view)
        }

        internal fun bind(title: String, position: Int) {
            val textView = itemView.findViewById<TextView>(R.id.tvItem)
            try {
                // A title that parses as an Int, such as "2015", is shown verbatim, and any other
                // title goes to the resource lookup.
                title.toInt()
                textView.text = title
            } catch (e: NumberFormatException) {
                val id = getStrIdByName(title)
                // An unknown key gives -1, and the TextView is then left unchanged.
                if (id != -1)
                    textView.text = itemView.resources.getString(id)
            }
            val box = itemView.findViewById<CheckBox>(R.id.cbItem)
            // Recycled views carry an old checkbox state, so it is reset from the set on every
            // bind.
            box.isChecked = checkedItems.contains(title)
            // If a recycled view that was the tracked box is now bound at another position, the
            // reference is dropped so later clicks don't uncheck the wrong row.
            if (position == 1)
                firstCbAll = box
            else if (firstCbAll === box)
                firstCbAll = null

            // position and title are captured at bind time.
            itemView.setOnClickListener {
                if (position == 1) {
                    // clearData empties the set and rebinds all rows, then only this title is
                    // re-added, so re-tapping keeps it checked.
                    clearData()
                    box.isChecked = true
                    addOrRemove(true, title)
                } else {
                    // Other rows toggle. For example, with the set {items[1]}, tapping unchecked
                    // row 3 gives {items[3]} and unchecks the position-1 box.
                    val checked = !box.isChecked
                    box.isChecked = checked
                    addOrRemove(checked, title)
                    firstCbAll?.isChecked = false
                    addOrRemove(false, items[1])
                }
                listener.onCategoryChanged(checkedItems)
            }
        }
    }

    /**
     * Numeric titles fall to -1 here, but bind handles them before calling.
     */
    private fun getStrIdByName(str: String): Int {
        return when (str) {
            name -> R.string.name
            objectives -> R.string.objectives
            address -> R.string.address
            boardMembers -> R.string.board_member
            founders -> R.string.founders
            owners -> R.string.owners
            auditors -> R.string.auditor
            directors -> R.string.directors_str
            powersToBind -> R.string.powers_to_bind
            registration -> R.string.registration
            kapital -> R.string.registered_capital
            status -> R.string.status
            fusions -> R.string.fusion
            secondaryName -> R.string.secondary_names
            company_created -> R.string.company_created
            notes -> R.string.notes
            all -> R.string.all
            else -> -1
        }
    }

    private class HeaderViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

        companion object {
            internal fun createHeader(parent: ViewGroup): HeaderViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_header_filter, parent, false)
                return HeaderViewHolder(view)
            }
        }

        internal fun bind(content: String) {
            val tvCategory: TextView = itemView.findViewById(R.id.tvCategoryName)
            tvCategory.text = content
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row so the checkboxes match the emptied set.
     */
    fun clearData() {
        checkedItems.clear()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (isPositionHeader(position))
            TYPE_HEADER
        else
            TYPE_ITEM
    }

    private fun isPositionHeader(position: Int): Boolean {
        // Any entry whose text equals years or sections becomes a header, whatever its position.
        return items[position] == years || items[position] == sections
    }

    interface ChangeCategoriesListener {
        fun onCategoryChanged(changedCheckedItems: MutableSet<String>)
    }


}
