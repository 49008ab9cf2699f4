/*
 * Shows subscription Items in a RecyclerView using data binding. setData replaces the whole list
 * and redraws it. Each row binds its Item and gets a checked-change listener. When the user
 * toggles the row's button, the listener reads the Item from the button's tag, stamps it with the
 * row position and hands it to the fragment's email listener.
 */
package dk.briletro.aps.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import dk.briletro.aps.R
import dk.briletro.aps.databinding.ItemMysubscriptionBinding
import dk.briletro.aps.model.Item
import dk.briletro.aps.user.ui.MySubscriptionsFragment
import dk.briletro.aps.utils.BindableAdapter

class SubscriptionAdapter(private val itemClickListenerEmail: MySubscriptionsFragment.ItemClickListenerEmail) :
    RecyclerView.Adapter<SubscriptionAdapter.ViewHolder>(), BindableAdapter<Item> {


    private var layoutInflater: LayoutInflater? = null

    private val items: ArrayList<Item> = ArrayList()
    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show up until setData is called again.
     */
    override fun setData(items: ArrayList<Item>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val binding: ItemMysubscriptionBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_mysubscription, parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // A fresh listener is set on each bind so that it captures this bind's position rather
        // than a stale one from a recycled row.
        holder.dataBinding.setOnEmailChange(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Only react to changes made by the user, not to programmatic rebinding
                if (buttonView.isPressed) {
                    // apply sets position on the Item instance itself, then passes that same
                    // object on.
                    itemClickListenerEmail.clickedEmail(
                        (buttonView.tag as Item).apply { this.position = position })
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(private val binding: ItemMysubscriptionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Item) {
            binding.item = item
            binding.root.tag = item
            // Applies the bound values at once, so a recycled row shows the new Item before it is
            // drawn.
            binding.executePendingBindings()
        }

        val dataBinding: ItemMysubscriptionBinding
            get() = binding
    }
}
