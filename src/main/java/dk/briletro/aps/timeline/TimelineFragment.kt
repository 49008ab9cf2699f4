/*
 * Shows the paged timeline for the event whose DetailOpened is passed in the arguments, along with
 * today's date, a back-to-top button and a filter launcher. onCreateView reads the arguments and
 * wires the views, then calls makeAdapter, which obtains the view model and feeds its list and
 * network state into the adapter. The filter button sends the current source's categories and the
 * last selection to FilterActivity. Its result is split into years and sections, stored in the
 * factory, and applied by invalidating the list so that paging rebuilds it.
 */
package dk.briletro.aps.timeline

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout

import dk.briletro.aps.R
import dk.briletro.aps.fragment.DetailOpened
import dk.briletro.aps.functionextensions.sendFirebaseReport
import dk.briletro.aps.model.ItemEvent
import dk.briletro.aps.service.ListItemClickListener
import dk.briletro.aps.service.MenuDetailType
import dk.briletro.aps.service.NetworkState
import dk.briletro.aps.service.ScreenWithTitle

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class TimelineFragment : Fragment(), ListItemClickListener,
    MenuDetailType, ScreenWithTitle {
    override val screenTitle get() = getString(R.string.timeline)

    private lateinit var recyclerView: RecyclerView

    private var timelineAdapter: TimelinePaginationAdapter? = null
    private lateinit var viewModel: MyViewModel

    private var ivBackToTop: ImageView? = null
    /**
     * Event id read from the arguments and handed to TimelineModelFactory.
     */
    private var compId: Long = 0

    /**
     * The last selection, stored as text produced by joinToString. It is sent back to the filter
     * screen and passed to the factory as the filter.
     */
    private var prevSelectedYears = ""
    private var prevSelectedSections = ""

    private var appbarDetails: AppBarLayout? = null
    private var llFilter: ViewGroup? = null

    companion object {
        const val PAGE_COUNT_LIMIT = 20
        const val INIT_PAGE_COUNT_LIMIT = 20
        /**
         * Request code that onActivityResult matches before it reads the filter result.
         */
        const val RESULT_CATEGORY = 8

        const val DETAIL_OPENED = "DETAIL_OPENED"
        const val RESULT_CATEGORY_VAL = "RESULT_CATEGORY_VAL"

        /**
         * Wraps the item under DETAIL_OPENED. onCreateView throws if the argument or its id is
         * missing, so this is the way to create the fragment.
         */
        fun newInstance(item: DetailOpened): TimelineFragment {
            val bundle = Bundle().apply {
                putParcelable(
                    DETAIL_OPENED,
                    item
                )
            }
            return TimelineFragment().apply {
                arguments = bundle
            }

        }
    }

    /**
     * A retry from the adapter asks the current source to load further. Any exception is printed
     * rather than thrown.
     */
    override fun onRetryClick(view: View, position: Int) {
        try {
            viewModel.loadAfter()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_timeline_2, container, false)
        val detailOpened = arguments?.getParcelable<DetailOpened>(DETAIL_OPENED)
        // After this !!, detailOpened is smart-cast to non-null, which the report call below
        // relies on.
        compId = detailOpened?.id!!

        ivBackToTop = rootView.findViewById(R.id.ivBackToTop)
        appbarDetails = rootView.findViewById(R.id.appbar_details)
        val tvCurDate = rootView.findViewById<TextView>(R.id.tvCurDate)
        val tvCurYear = rootView.findViewById<TextView>(R.id.tvCurYear)
        setDate(tvCurDate, tvCurYear)

        activity?.findViewById<TextView>(R.id.tvTitleToolbar)?.let {
            it.text = getString(R.string.timeline)
        }

        llFilter = rootView.findViewById(R.id.llFilter)
        llFilter?.setOnClickListener {
            // The categories come from the newest data source, so they are null until paging has
            // created one.
            val categories = viewModel.timelineDataSourceFactory?.mutableLiveData?.value?.getCategories()

            val years: List<Int>? = categories?.first
            val sections: List<String>? = categories?.second
            // The filter screen opens only when at least one of years or sections is known.
            if (years == null && sections == null) return@setOnClickListener

            val intent = Intent(activity, FilterActivity::class.java)
            intent.putExtra("EXTRA_PARAMS", categories)
            intent.putExtra("EXTRA_PREV_SELECTED_YEARS", prevSelectedYears)
            intent.putExtra("EXTRA_PREV_SELECTED_SECTIONS", prevSelectedSections)
            startActivityForResult(
                intent,
                RESULT_CATEGORY
            )
            activity?.overridePendingTransition(
                R.anim.slide_in_up,
                R.anim.slide_out_up
            )
        }
        recyclerView = rootView.findViewById(R.id.rvTimeline)

        // This must run before any click or result uses viewModel, because the lateinit is
        // assigned inside makeAdapter.
        makeAdapter(compId, recyclerView)

        if (activity != null) sendFirebaseReport(
            activity!!,
            "screen_view_timeline",
            detailOpened.id,
            detailOpened.title,
            this.javaClass.simpleName
        )
        return rootView
    }

    private fun makeAdapter(detailId: Long, recyclerView: RecyclerView) {
        val adapterLayoutManager = LinearLayoutManager(activity)
        adapterLayoutManager.orientation =
            LinearLayout.VERTICAL

        recyclerView.layoutManager = adapterLayoutManager
        viewModel =
            ViewModelProviders.of(this, TimelineModelFactory(detailId)).get(MyViewModel::class.java)
        timelineAdapter =
            TimelinePaginationAdapter(this)
        recyclerView.adapter = timelineAdapter
        // Both observers are tied to the view's lifecycle, and null values are ignored.
        viewModel.timelineList.observe(
            viewLifecycleOwner,
            Observer<PagedList<ItemEvent>> { items ->
                if (items != null) timelineAdapter?.submitList(items)
            })
        viewModel.networkState.observe(
            viewLifecycleOwner,
            Observer<NetworkState> { networkState -> if (networkState != null) timelineAdapter?.setNetworkState(networkState) })

        addBtnToTopListener(recyclerView)
    }

    private fun addBtnToTopListener(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only when scrolling stops. An offset above 100 fades the button in to 0.8
                // alpha, and any smaller offset fades it out. At offset 0 the app bar also expands
                // again, whereas an offset of 40 hides the button but leaves the app bar as it is.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView.computeVerticalScrollOffset() > 100) {
                        ivBackToTop?.animate()?.alpha(0.8f)?.setDuration(300)

                    } else {
                        ivBackToTop?.animate()?.alpha(0.0f)?.setDuration(300)
                        if (recyclerView.computeVerticalScrollOffset() == 0) {
                            appbarDetails?.setExpanded(true)
                        }
                    }
                }
            }
        })

        ivBackToTop?.setOnClickListener {
            // post defers the scroll until the RecyclerView's current work on the UI thread has
            // finished.
            recyclerView.post {
                recyclerView.smoothScrollToPosition(0)
            }
        }
    }

    /**
     * Formats today with the pattern MMM dd in the default locale and uppercases it, giving for
     * example MAR 05 in English. The year goes into its own view.
     */
    private fun setDate(tvCurDate: TextView, tvCurYear: TextView) {
        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("MMM dd", Locale.getDefault())
        val date: String = dateFormat.format(calendar.time)
        tvCurDate.text = date.uppercase(Locale.getDefault())
        tvCurYear.text = calendar.get(Calendar.YEAR).toString()
    }


    override fun onDestroy() {
        viewModel.timelineList.removeObservers(this)
        viewModel.networkState.removeObservers(this)

        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        )

        // Only a successful result for the filter request is handled; anything else is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_CATEGORY) {
            val items = ArrayList<Int>()
            val sectionItems = ArrayList<String>()
            val extras = data?.extras
            val selected_categories =
                extras?.getStringArrayList(RESULT_CATEGORY_VAL)
            // numeric values are years, everything else is a section
            selected_categories?.let {
                // Each entry that parses as an Int is treated as a year, and any other entry as a
                // section. For example, ["2019", "Sport", "2020"] gives the years 2019 and 2020
                // and the section Sport.
                for (i in it) {
                    try {
                        val item: Int = Integer.parseInt(i)
                        items.add(item)

                    } catch (e: NumberFormatException) {
                        sectionItems.add(i)
                    }
                }
            }

            // joinToString separates the values with a comma and a space, so [2019, 2020] becomes
            // "2019, 2020". An empty selection becomes an empty string.
            prevSelectedYears = items.joinToString()
            prevSelectedSections = sectionItems.joinToString()

            // A value equal to the localized "all" string is sent as an empty filter.
            viewModel.timelineDataSourceFactory?.updateData(
                if (prevSelectedYears == getString(R.string.all)) {
                    ""
                } else {
                    prevSelectedYears
                }, if (prevSelectedSections == getString(R.string.all)) {
                    ""
                } else {
                    prevSelectedSections
                }
            )

            // Invalidation makes paging call create again, so the new source reads the filters
            // that were just stored.
            viewModel.clearItems()
        }
    }

}
