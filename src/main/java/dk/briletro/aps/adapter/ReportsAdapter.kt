/*
 * Lists report entries in a RecyclerView, each row showing the title with its type in brackets,
 * and hands the tapped report's url, title and type to the ReportItemClicked callback given at
 * construction.
 */
package dk.briletro.aps.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import dk.briletro.aps.R
import dk.briletro.aps.model.ReportItem

class ReportsAdapter(private val context: Context, private val items : List<ReportItem>, private val reportItemClicked : ReportItemClicked) : RecyclerView.Adapter<ReportsAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report, parent, false));
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
       var item = items[position]
        // For title "Annual" and type "pdf" the row reads "Annual (pdf)".
        var data = item.title + " ("+item.type+")"
        holder.tvCompanyName.text = data
    }

    override fun getItemCount() : Int {
       return items.size
    }


    inner class ViewHolder(view : View) : RecyclerView.ViewHolder(view) {

        val tvCompanyName = view.findViewById<TextView>(R.id.tvCompanyName)

         init {
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // layoutPosition is read at tap time, so the click maps to the item currently
                    // drawn in that row, not the one the holder was created for.
                    var item = items[layoutPosition]
                    reportItemClicked.itemUrl(item.url, item.title, item.type )
                }

            })
        }
    }

    interface ReportItemClicked {
        /**
         * The report title arrives here as fileName.
         */
        fun itemUrl(url : String, fileName : String, type : String)
    }




}
