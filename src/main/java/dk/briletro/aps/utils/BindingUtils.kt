/*
 * Static data-binding adapters that generated binding code calls whenever a bound expression
 * changes. They push lists into adapters, link pagers and tabs, observe visibility LiveData, load
 * images with Picasso, capitalize text and run a row of sort chips. The chip adapter restores chip
 * state from a shared Filter. On each click it resets the sibling chips, advances the tapped chip
 * and writes its order and tag back into that Filter.
 */
package dk.briletro.aps.utils

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import dk.briletro.aps.functionextensions.getParentActivity
import dk.briletro.aps.functionextensions.manageBlinkEffect
import dk.briletro.aps.model.Filter
import dk.briletro.aps.view.CustomTextView

import java.util.ArrayList

object BindingUtils {

    @JvmStatic
    @BindingAdapter("data")
    fun <T> setRecyclerViewProperties(recyclerView: RecyclerView, items: ArrayList<T>?) {
        // Only adapters implementing BindableAdapter get the list, and a null list is ignored so
        // the existing rows stay; the cast to T is unchecked, so the adapter's element type must
        // match the list.
        if (recyclerView.adapter is BindableAdapter<*> && items != null) {
            (recyclerView.adapter as BindableAdapter<T>).setData(items)
        }
    }

    @JvmStatic
    @BindingAdapter("bind:setUpWithViewpager")
    fun bindViewPagerTabs(view: TabLayout, pagerView: ViewPager) {
        // Passing true makes the tabs refresh when the pager adapter's data changes.
        view.setupWithViewPager(pagerView, true)
    }

    @JvmStatic
    @BindingAdapter("bind:handler")
    fun bindViewPagerAdapter(
        view: ViewPager, adapter: FragmentStatePagerAdapter
    ) {
        view.adapter = adapter
    }

    @JvmStatic
    @BindingAdapter("mutableVisibility")
    fun setMutableVisibility(view: View, visibility: MutableLiveData<Int>?) {

        // The parent activity serves as lifecycle owner; if it is null, or visibility is null,
        // nothing is observed, and a null LiveData value falls back to VISIBLE.
        val value = view.getParentActivity()

        if (value != null && visibility != null) {
            visibility.observe(value as LifecycleOwner, Observer { value ->
                view.visibility = value ?: View.VISIBLE
            })
        }
    }

    @BindingAdapter("imageUrl")
    @JvmStatic
    fun loadImage(view: ImageView, imageUrl: String?) {

        // A null or empty URL leaves whatever image the view already shows.
        if (imageUrl.isNullOrEmpty())
            return

        // NO_CACHE skips the disk cache lookup, and fit() waits until the view is measured before
        // resizing.
        Picasso.get().load(imageUrl).networkPolicy(NetworkPolicy.NO_CACHE).fit()
            .transform(ImageTransformation()).into(view)
    }

    @BindingAdapter("capitalize")
    @JvmStatic
    fun capitalize(view: TextView, text: String?) {
        // Null text becomes an empty string and clears the view; otherwise only the first letter
        // is upper-cased, so "owner" becomes "Owner".
        val value = text?.capitalize().orEmpty()
        view.text = value
    }

    @JvmStatic
    @BindingAdapter("app:onClick")
    fun chipState(view: CustomTextView, filter: Filter?) {
        // The binding passes null until the filter is set; the chips wait for it.
        if (filter == null) return

        try {
            // restore the state of the chip matching the current filter type
            val parentLayout = view.parent as LinearLayout
            // The sibling whose tag equals filterType is set to UP for "asc" and to DOWN for any
            // other order; any failure, such as no matching tag, is printed and leaves the chips
            // unchanged.
            val customView = parentLayout.findViewWithTag<CustomTextView>(filter.filterType)
            customView.currentState(
                when (filter.filterOrder) {
                    "asc" -> CustomTextView.States.UP
                    else -> CustomTextView.States.DOWN
                }
            )
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        view.setOnClickListener { view ->
            manageBlinkEffect(view)
            // reset all chip but not the selected chip
            try {
                val parent = view.parent as LinearLayout
                val nChild = parent.childCount
                // Each other chip that is not already DEFAULT is reset; a child that is not a
                // CustomTextView ends the loop through the catch, but the click still goes on.
                for (c in 0 until nChild) {
                    val customTextView = parent.getChildAt(c) as CustomTextView
                    with(customTextView) {
                        if (id != view.id && getCurrentState() != CustomTextView.States.DEFAULT) {
                            currentState(CustomTextView.States.DEFAULT)
                        }
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }

            // DEFAULT and DOWN both go to UP and UP goes to DOWN, so a chip returns to DEFAULT
            // only when a sibling is tapped.
            when ((view as CustomTextView).getCurrentState()) {

                CustomTextView.States.DEFAULT -> {
                    view.currentState(CustomTextView.States.UP)
                }
                CustomTextView.States.UP -> {
                    view.currentState(CustomTextView.States.DOWN)
                }
                CustomTextView.States.DOWN -> {
                    view.currentState(CustomTextView.States.UP)
                }
            }

            filter.apply {
                // The Filter is changed in place, so chip tags must use the same strings as
                // filterType for the restore step above to find them.
                filterOrder = view.getCurrentState().getFilterOrder()
                filterType = view.tag.toString()
            }
        }
    }
}
