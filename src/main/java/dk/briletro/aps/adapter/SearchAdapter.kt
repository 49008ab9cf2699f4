/*
 * Renders search results as one flat list mixing header rows and company entries, the row type
 * coming from each item's isItHeader flag. Headers show the companies or owners label with the
 * counts held in companyCount and ownersCount. Entries show a title and optional description and
 * carry tags that the BtnClickListener reads from the clicked view. The caller fills the list
 * through addItems, which replaces everything, and sets the counts before rows are bound.
 */
package dk.briletro.aps.adapter

import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import dk.briletro.aps.R
import dk.briletro.aps.model.CompanyShort

class SearchAdapter (private val btnlistener : BtnClickListener, private val isHomePage : Boolean): RecyclerView.Adapter<RecyclerView.ViewHolder>() {


   private var items : MutableList<CompanyShort> = mutableListOf<CompanyShort>()
    /**
     * Stays null until the first entry row is bound, so header taps before that do nothing.
     */
    private var mClickListener : BtnClickListener? = null
   internal var companyCount = 0
   internal var ownersCount = 0


    /**
     * Replaces the whole list but does not notify the RecyclerView; the caller must call a notify
     * method afterwards.
     */
    internal fun addItems(items : List<CompanyShort>) {
        clearItems()
        this.items.addAll(items)

    }

    internal fun clearItems() {
        this.items.clear()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            return HeaderViewHolder.createHeader(parent)
        } else if(viewType == TYPE_ITEM) {
            return ItemViewHolder.create(parent, isHomePage)
        } else {
            // getItemViewType returns only TYPE_HEADER or TYPE_ITEM, so this branch is reached
            // only for a view type that comes from elsewhere.
            throw RuntimeException("No match for $viewType.")
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            // Any header whose slug is not "companies" is labelled as owners.
            if(items[position].slug == "companies") {
                holder.bind(holder.itemView.context.getString(R.string.companies), companyCount.toString())
            } else {
                holder.bind(holder.itemView.context.getString(R.string.owners), ownersCount.toString())
            }

            // The slug in the tag is what the listener receives with the clicked header view.
            holder.itemView.tag = items[position].slug
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if(mClickListener != null) {
                        mClickListener?.onBtnClick(v)
                    }

                }

            })
        } else if (holder is ItemViewHolder) {
            holder.bind(items[position])
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.itemView.transitionName = "position"
            }
            mClickListener = btnlistener
            val rootItem = holder.itemView.findViewById<ViewGroup>(R.id.rlItemRoot)
            // Tag has the form id|slug, e.g. id 42 and slug "acme" give "42|acme".
            rootItem.tag = items[position].id.toString()+"|"+items[position].slug
            rootItem.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if(mClickListener != null) {
                        mClickListener?.onBtnClick(v)
                    }
                }

            })

            // No divider directly above a section header
            holder.itemView.findViewById<View>(R.id.vDivider).visibility = View.VISIBLE
            // The bounds check keeps the lookahead off the end; for rows [header, a, b, header,
            // c], b's divider is hidden while a and c keep theirs. The VISIBLE reset above matters
            // because a recycled holder may still have its divider hidden from an earlier
            // position.
            if(position + 1 <  itemCount) {
                if(isPositionHeader(position+1)) {
                    val vDivider = holder.itemView.findViewById<View>(R.id.vDivider)
                    vDivider.visibility = View.GONE
                }
            }
        }

    }

    override fun getItemCount(): Int = items.size

    private fun isPositionHeader(position: Int) : Boolean {
        return items[position].isItHeader
    }

    override fun getItemViewType(position: Int): Int {
        if (isPositionHeader(position)) {
            return TYPE_HEADER
        }
        return TYPE_ITEM;
    }


    private class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(content: String, count : String) {
            var data = content + " ("+count+")"
            val tvHeaderTitle = itemView.findViewById<TextView>(R.id.tvHeaderTitle)
            tvHeaderTitle.text = data
        }

        companion object {
            internal fun createHeader(parent: ViewGroup): HeaderViewHolder = HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_search_header, parent, false))
        }
    }

    private class ItemViewHolder(itemView : View, private val isHomePage : Boolean) : RecyclerView.ViewHolder(itemView) {

        fun bind(content: CompanyShort) {
            val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
            val tvContent = itemView.findViewById<TextView>(R.id.tvContent)

            // An empty title hides the view so no blank line takes space.
            if(content.title.length > 0) {
                tvTitle.text = content.title
                tvTitle.visibility = View.VISIBLE
            } else {
                tvTitle.visibility = View.GONE
            }

            // The description is shown only when non-null and non-empty; on the home page its text
            // is white.
            if(content.desc != null) {
                if(content.desc!!.length > 0) {
                    tvContent.text = content.desc
                    tvContent.visibility = View.VISIBLE
                    if(isHomePage) tvContent.setTextColor(Color.WHITE)
                } else {
                    tvContent.visibility = View.GONE
                }
            } else {
                tvContent.visibility = View.GONE
            }
        }

        companion object {
            internal fun create(parent: ViewGroup, isHomePage : Boolean): ItemViewHolder = ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_search_dark, parent, false), isHomePage)
        }
    }

    interface BtnClickListener {
        public fun onBtnClick(position : View)
    }

    companion object {
        /**
         * Values returned by getItemViewType and matched in onCreateViewHolder.
         */
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }

}
