/*
 * Shows the detail screen for one company. A view model built from the fragment arguments fetches
 * the company, and the observer set in onCreateView passes a successful result to fillOutData or
 * an error to handleRequestException. fillOutData writes the header, then handleContent fills
 * status, basic data, management, owners, finances and auditors, and makeGraphics sets up the
 * accounting year picker and its stats. Picking another year calls refreshCompanyAccounting, whose
 * reply fillStats draws again. Phone and tablet layouts take separate branches keyed on isTablet,
 * and the app bar's collapse state, held in isShow, drives a shared map menu item flag that
 * onDestroy resets.
 */
package dk.briletro.aps.detail

import android.animation.Animator
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.appbar.AppBarLayout
import dk.briletro.aps.R
import dk.briletro.aps.databinding.FragmentCompanyDetailsBinding
import dk.briletro.aps.detail.view.model.DetailRequestFactory
import dk.briletro.aps.detail.view.model.DetailRequestViewModel
import dk.briletro.aps.fragment.DetailOpened
import dk.briletro.aps.fragment.GraphicParentFragment
import dk.briletro.aps.fragment.addresses.AddressesFragment
import dk.briletro.aps.functionextensions.manageBlinkEffect
import dk.briletro.aps.functionextensions.sendFirebaseReport
import dk.briletro.aps.model.ShortData
import dk.briletro.aps.model.SpecificCompanyResponse
import dk.briletro.aps.model.Stats
import dk.briletro.aps.model.StatsItem
import dk.briletro.aps.model.fullAddress
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.rxjava.retrofitResponseToResult
import dk.briletro.aps.service.TryAgainListener
import dk.briletro.aps.utils.DateParser
import dk.briletro.aps.utils.Group
import dk.briletro.aps.utils.StatusUI
import dk.briletro.aps.utils.UiUtils
import dk.briletro.aps.utils.getGroup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.NumberFormat
import java.util.Locale

/**
 * Most methods look views up through requireView(), which throws IllegalStateException when the
 * fragment has no view. They must therefore run between onCreateView and the destruction of the
 * view, as the observer and the Rx callback here do.
 */
class CompanyDetailFragment : GraphicParentFragment() {
    /**
     * Read once from a boolean resource on first use. Tablets write stats into fixed text views
     * and keep sections as the layout declares them. Phones inflate one stats item per figure and
     * toggle each section once on load.
     */
    private val isTablet by lazy {
        resources.getBoolean(R.bool.isTablet)
    }

    /**
     * Created on first access, which is the data binding assignment in onCreateView. Without
     * arguments the elvis throws NullPointerException. With arguments but no CHOOSEN_ID key,
     * Bundle.getLong returns 0 instead. ViewModelProviders keys the instance to this fragment, so
     * the same view model and its last result survive configuration changes. The factory receives
     * the string "companies", the id and the inherited token.
     */
    private val requestCompanyViewModel: DetailRequestViewModel by lazy {
        //throw exception
        val idCompany = arguments?.getLong("CHOOSEN_ID") ?: throw NullPointerException()

        ViewModelProviders.of(
            this,
            DetailRequestFactory(
                "companies",
                idCompany,
                token
            )
        )[DetailRequestViewModel::class.java]
    }

    /**
     * Inflates the layout through data binding so it can bind to the view model. It wires the map
     * button, the app bar listener and the result observer, then returns the binding root. No
     * request is started here directly; results arrive through resultDetail.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The parent's onCreateView runs for its side effects only; the view it returns is
        // discarded in favor of the binding root.
        super.onCreateView(inflater, container, savedInstanceState)

        return DataBindingUtil.inflate<FragmentCompanyDetailsBinding>(
            inflater, R.layout.fragment_company_details, container, false
        ).apply {
            // Reading the lazy property here creates the view model and reads the fragment
            // arguments.
            companyRequest = requestCompanyViewModel
            // Views have no elevation before API 21, so on KitKat the floating button is moved to
            // the end of its parent's child list to draw above its siblings.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                fabMap.bringToFront()
            }
            fabMap.setOnClickListener {
                openMap()
            }

            // Reports the app bar state only on transitions between collapsed and expanded, so the
            // map menu flag is not sent again on every scroll step.
            appbarDetails.addOnOffsetChangedListener(object :
                AppBarLayout.OnOffsetChangedListener {
                // Cached on the first callback, with -1 meaning not yet read. It is not refreshed
                // if the app bar's scroll range changes later.
                var scrollRange = -1
                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.totalScrollRange
                    }
                    // verticalOffset runs from 0 when expanded down to minus the scroll range, so
                    // the sum only reaches 0 when fully collapsed. Example: range 300 and offset
                    // -300 give 0, collapsed; offset -120 gives 180, expanded.
                    if (scrollRange + verticalOffset <= 0) {//collapsed
                        // isShow is inherited and also read by onDestroy. Flipping it before
                        // publishing ensures one Pair per transition.
                        if (!isShow) {
                            isShow = true
                            manageMenuItem.value = Pair(R.id.navigation_map, true)
                        }
                    } else {//expanded
                        if (isShow) {
                            isShow = false
                            manageMenuItem.value = Pair(R.id.navigation_map, false)
                        }
                    }
                }
            })


            // Observed with viewLifecycleOwner, so delivery stops when the view is destroyed and a
            // retained result is delivered again to a new view. A result that is neither Success
            // nor Error matches no branch and does nothing.
            requestCompanyViewModel.resultDetail.observe(viewLifecycleOwner, Observer { res ->
                when (res) {
                    is Result.Success<*> -> {
                        fillOutData(res)
                    }
                    is Result.Error -> {
                        // The error path signals mObservable with true just as fillOutData does,
                        // so its listener hears once per response whatever the outcome.
                        mObservable.onNext(true)
                        // Falls back to the generic error string when the throwable has no
                        // message.
                        val message = res.throwable.message ?: getString(R.string.error)

                        // The code keeps its default of 0 here. A failed body status in
                        // fillOutData passes the server's own code instead.
                        handleRequestException(message = message)
                    }
                }
            })
            // Setting the lifecycle owner lets bound layout expressions observe LiveData exposed
            // by the view model.
            lifecycleOwner = this@CompanyDetailFragment
        }.root
    }

    /**
     * A transport-level success can still carry a failed body, so only status "success" fills the
     * screen; any other status goes to handleRequestException with the body's error code and
     * message. The cast expects resultDetail to carry a SpecificCompanyResponse and throws
     * ClassCastException for any other type.
     */
    private fun fillOutData(res: Result.Success<*>) {
        mObservable.onNext(true)
        val response = res.result as SpecificCompanyResponse
        if (response.status == "success") {
            activity?.let {
                // Sends the event name, the company id and title, and this class's simple name
                // through the activity extension; it is skipped when the fragment has no activity.
                it.sendFirebaseReport(
                    "screen_view_company",
                    response.data.id,
                    response.data.title,
                    this.javaClass.simpleName
                )
            }

            // isFollowed and followChipVisibility are inherited state. The follow chip shows only
            // for followed companies and is GONE otherwise.
            isFollowed = response.data.is_followed
            followChipVisibility.value =
                if (isFollowed) View.VISIBLE else View.GONE

            // openMap reads id and title from detailOpened and throws if it is null, so the map
            // action depends on this assignment having run.
            detailOpened =
                DetailOpened(
                    response.data.id,
                    response.data.slug,
                    response.data.is_followed,
                    response.data.can_follow,
                    true,
                    response.data.title
                )

            requireView().findViewById<TextView>(R.id.tvName).text = response.data.title
            requireView().findViewById<TextView>(R.id.tvType).text = response.data.type
            // The header id line adds a fixed prefix; tvCVRNumber in handleContent shows the bare
            // id.
            val id = "CVR-nr. ${response.data.id}"
            requireView().findViewById<TextView>(R.id.tvItemId).text = id
            val basicData = response.data.basic_data
            // The header uses the fullAddress extension, while handleContent builds tvAddress by
            // hand from four fields.
            requireView().findViewById<TextView>(R.id.tvAddressInfo).text =
                basicData.address.fullAddress()


            // The body was already checked as a SpecificCompanyResponse, so the generic cast lets
            // handleContent and makeGraphics read res.result directly. handleContent runs first
            // and makes the scroll view and app bar visible.
            handleContent(res as Result.Success<SpecificCompanyResponse>)

            makeGraphics(res)
        } else {
            handleRequestException(response.error.code, response.error.message)
        }
    }

    /**
     * Shows the same message as a snackbar and in the try-again layout. The retry listener hides
     * that layout and asks the view model for a new company request, whose result reaches the
     * observer registered in onCreateView.
     */
    private fun handleRequestException(code: Int = 0, message: String) {
        UiUtils.showSnackBar(
            code,
            message,
            requireView().findViewById(R.id.lTryAgain),
            false,
            activity
        )
        showTryAgainLayout(
            -1,
            requireView().findViewById<ViewGroup>(R.id.lTryAgain),
            message,
            object : TryAgainListener {
                override fun clicked() {
                    requireView().findViewById<View>(R.id.lTryAgain).visibility = View.GONE
                    requestCompanyViewModel.makeCompanyRequest()
                }
            }
        )
    }

    /**
     * Public because the map button calls it. Both values come from detailOpened, so a tap before
     * a successful load throws NullPointerException.
     */
    fun openMap() {
        val idCompany = detailOpened?.id ?: throw NullPointerException()
        val companyTitle = detailOpened?.title ?: throw NullPointerException()
        val fragment = AddressesFragment.newInstance(idCompany, companyTitle)
        // A millisecond timestamp gives the map screen its own tag and back-stack entry.
        startFragment(fragment, containerId, System.currentTimeMillis().toString())
    }

    /**
     * Builds the financial accounting card from the list of periods. The picker shows period
     * titles by index, the label shows the selected title, and a settled pick fetches stats for
     * that period. With no periods the whole card is hidden and no listeners are attached.
     */
    private fun makeGraphics(res: Result.Success<SpecificCompanyResponse>) {
        val accounting = res.result.data.accounting
        // Titles become the picker's displayed values, in the same order as accounting.periods.
        val listYears = accounting.periods.map { it.title }
        if (listYears.isNotEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.rlExpandFA)
                .visibility = View.VISIBLE
            // The header tap toggles the collapsible body and rotates its sign icon through
            // setVisibility.
            requireView().findViewById<RelativeLayout>(R.id.rlExpandFA).setOnClickListener {
                setVisibility(
                    requireView().findViewById<ConstraintLayout>(R.id.clCollapseFA),
                    requireView().findViewById(R.id.ivFASign)
                )
            }

            // The picker sits inside flYearPicker, which is faded in and out rather than simply
            // shown and hidden.
            val npYearPicker =
                requireView().findViewById<View>(R.id.flYearPicker)
                    .findViewById<NumberPicker>(R.id.npYearPicker)
            // NumberPicker needs displayedValues to have exactly maxValue minus minValue plus one
            // entries, and 0 to size-1 meets that. Example: three periods give maxValue 2 and
            // indices 0, 1 and 2.
            npYearPicker.minValue = 0
            npYearPicker.maxValue = listYears.size - 1
            npYearPicker.displayedValues = listYears.toTypedArray()
            npYearPicker.wrapSelectorWheel = true
            val s = getString(R.string.year)
            // The label uses the title at the picker's current index, which is 0 on first setup.
            var year = "$s ${listYears[npYearPicker.value]}"
            requireView().findViewById<TextView>(R.id.tvYear).text = year
            // Reacts only when scrolling settles rather than on each value change, so one request
            // goes out per gesture. A settle on the same year also sends a request.
            npYearPicker.setOnScrollListener { _, scrollState ->
                if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Fades the picker out before updating the label and requesting new stats.
                    closeNumberPicker()
                    year = "$s ${listYears[npYearPicker.value]}"
                    requireView().findViewById<TextView>(R.id.tvYear).text = year
                    //create new query for the new accounting id
                    accounting.periods.firstOrNull { it.title == listYears[npYearPicker.value] }
                        ?.let {
                            // The period is found by title, so when two periods share a title the
                            // first one is used. If no period matches, no request is sent.
                            refreshCompanyAccounting(
                                res.result.data.id,
                                it.id
                            )
                        }
                }
            }
            // Draws the stats that came with the company response; later picks replace them
            // through refreshCompanyAccounting.
            fillStats(accounting.stats)

            // Opening makes the picker visible, then fades it to alpha 1 only if closeNumberPicker
            // left it at 0. The null listener removes the end listener set by closeNumberPicker.
            // That listener stays on the view's animator, and without this it would hide the
            // picker again when the fade-in ends.
            requireView().findViewById<LinearLayout>(R.id.llSelectFinYear)
                .setOnClickListener {
                    requireView().findViewById<View>(R.id.flYearPicker).visibility =
                        View.VISIBLE
                    if (requireView().findViewById<View>(R.id.flYearPicker).alpha == 0f) {
                        requireView().findViewById<View>(R.id.flYearPicker)
                            .animate()
                            .alpha(1f)
                            .setListener(null)
                    }
                }

            // The close icon inside the picker frame runs the same fade-out as a settled pick,
            // without requesting stats.
            requireView().findViewById<View>(R.id.flYearPicker).findViewById<ImageView>(
                R.id.ivClose
            ).setOnClickListener { closeNumberPicker() }
        } else {
            // With no periods the financial accounting card is removed from the layout.
            requireView().findViewById<RelativeLayout>(R.id.cvFinancialAccounting)
                .visibility = View.GONE
        }
    }

    /**
     * Draws the three headline figures and the charts from one Stats object. It runs for the first
     * load and again after each year pick. Phones clear llStats and inflate one item per present
     * figure; tablets write into fixed text views. For each figure, entry 0 is the current value
     * and entry 1, when present, the comparison.
     */
    private fun fillStats(stats: Stats) {
        if (!isTablet) {
            // Clearing first stops repeated calls from stacking items on phones. Tablets only make
            // the container visible, since their text views are overwritten in place.
            requireView().findViewById<LinearLayout>(R.id.llStats).removeAllViews()
        } else {
            requireView().findViewById<LinearLayout>(R.id.llStats).visibility = View.VISIBLE
        }
        // When all three lists are empty, tablets hide the first row and its top border; phones
        // keep the empty container.
        if (stats.equity.isEmpty() && stats.grossProfit.isEmpty() && stats.profitLossBeforeTax.isEmpty()) {
            if (isTablet) {
                requireView().findViewById<LinearLayout>(R.id.llStatsFirstRow).visibility =
                    View.GONE
                requireView().findViewById<View>(R.id.vTopBorder).visibility = View.GONE
            }
        } else {
            // The row is shown again here because an earlier call may have hidden it.
            if (isTablet) {
                requireView().findViewById<LinearLayout>(R.id.llStatsFirstRow).visibility =
                    View.VISIBLE
            }
            if (stats.equity.isNotEmpty()) {
                // Two or more entries show an arrow compared against entry 1; with a single entry
                // only the current value shows and the comparison line is hidden.
                if (stats.equity.size > 1) {
                    if (isTablet) {
                        fillOutItem(
                            statsItem = stats.equity[0],
                            statsItemPrev = stats.equity[1],
                            name = getString(R.string.equity),
                            tvVal = requireView().findViewById(R.id.tvEVal),
                            tvVal1 = requireView().findViewById(R.id.tvEVal1),
                            tvVal2 = requireView().findViewById(R.id.tvEVal2)
                        )
                    } else {
                        addStatItem(
                            requireView().findViewById(R.id.llStats),
                            stats.equity[0],
                            stats.equity[1],
                            getString(R.string.equity),
                            R.drawable.equity
                        )
                    }

                } else {
                    if (isTablet) {
                        fillOutItem(
                            statsItem = stats.equity[0],
                            statsItemPrev = null,
                            name = getString(R.string.equity),
                            tvVal = requireView().findViewById(R.id.tvEVal),
                            tvVal1 = requireView().findViewById(R.id.tvEVal1),
                            tvVal2 = requireView().findViewById(R.id.tvEVal2)
                        )
                    } else
                        addStatItem(
                            requireView().findViewById(R.id.llStats),
                            stats.equity[0],
                            null,
                            getString(R.string.equity),
                            R.drawable.equity
                        )

                }
            } else {
                // Tablets keep the slot but show the name with n/a and hide the comparison line;
                // phones add no item for a missing figure.
                if (isTablet) {
                    requireView().findViewById<TextView>(R.id.tvEVal).text =
                        getString(R.string.equity)
                    requireView().findViewById<TextView>(R.id.tvEVal1).text =
                        getString(
                            R.string.n_a
                        )
                    requireView().findViewById<TextView>(R.id.tvEVal2).visibility = View.GONE
                }
            }

            // Gross profit follows the same rules as equity, in its own tablet text views and with
            // its own phone icon.
            if (stats.grossProfit.isNotEmpty()) {
                if (stats.grossProfit.size > 1) {
                    if (isTablet) {
                        fillOutItem(
                            statsItem = stats.grossProfit[0],
                            statsItemPrev = stats.grossProfit[1],
                            name = getString(R.string.gross_profit),
                            tvVal = requireView().findViewById(R.id.tvGVal),
                            tvVal1 = requireView().findViewById(R.id.tvGVal1),
                            tvVal2 = requireView().findViewById(R.id.tvGVal2)
                        )
                    } else {
                        addStatItem(
                            requireView().findViewById(R.id.llStats),
                            stats.grossProfit[0],
                            stats.grossProfit[1],
                            getString(R.string.gross_profit),
                            R.drawable.gross_profit
                        )
                    }

                } else {
                    if (isTablet) {
                        fillOutItem(
                            statsItem = stats.grossProfit[0],
                            statsItemPrev = null,
                            name = getString(R.string.gross_profit),
                            tvVal = requireView().findViewById(R.id.tvGVal),
                            tvVal1 = requireView().findViewById(R.id.tvGVal1),
                            tvVal2 = requireView().findViewById(R.id.tvGVal2)
                        )
                    } else
                        addStatItem(
                            requireView().findViewById(R.id.llStats),
                            stats.grossProfit[0],
                            null,
                            getString(R.string.gross_profit),
                            R.drawable.gross_profit
                        )

                }
            } else {
                // Same n/a fallback as the equity slot.
                if (isTablet) {
                    requireView().findViewById<TextView>(R.id.tvGVal).text =
                        getString(R.string.gross_profit)
                    requireView().findViewById<TextView>(R.id.tvGVal1).text =
                        getString(
                            R.string.n_a
                        )
                    requireView().findViewById<TextView>(R.id.tvGVal2).visibility = View.GONE
                }
            }
            // Result before tax follows the same rules as equity. On phones, items appear in the
            // order equity, gross profit, result.
            if (stats.profitLossBeforeTax.isNotEmpty()) {
                if (stats.profitLossBeforeTax.size > 1) {
                    if (isTablet) {
                        fillOutItem(
                            statsItem = stats.profitLossBeforeTax[0],
                            statsItemPrev = stats.profitLossBeforeTax[1],
                            name = getString(R.string.result_before_tax),
                            tvVal = requireView().findViewById(R.id.tvRVal),
                            tvVal1 = requireView().findViewById(R.id.tvRVal1),
                            tvVal2 = requireView().findViewById(R.id.tvRVal2)
                        )
                    } else {
                        addStatItem(
                            requireView().findViewById(R.id.llStats),
                            stats.profitLossBeforeTax[0],
                            stats.profitLossBeforeTax[1],
                            getString(R.string.result_before_tax),
                            R.drawable.profit_loss_before_tax
                        )
                    }

                } else {
                    if (isTablet) {
                        fillOutItem(
                            statsItem = stats.profitLossBeforeTax[0],
                            statsItemPrev = null,
                            name = getString(R.string.result_before_tax),
                            tvVal = requireView().findViewById(R.id.tvRVal),
                            tvVal1 = requireView().findViewById(R.id.tvRVal1),
                            tvVal2 = requireView().findViewById(R.id.tvRVal2)
                        )
                    } else
                        addStatItem(
                            requireView().findViewById(R.id.llStats),
                            stats.profitLossBeforeTax[0],
                            null,
                            getString(R.string.result_before_tax),
                            R.drawable.profit_loss_before_tax
                        )

                }
            } else {
                // Same n/a fallback as the equity slot.
                if (isTablet) {
                    requireView().findViewById<TextView>(R.id.tvRVal).text =
                        getString(R.string.result_before_tax)
                    requireView().findViewById<TextView>(R.id.tvRVal1).text =
                        getString(
                            R.string.n_a
                        )
                    requireView().findViewById<TextView>(R.id.tvRVal2).visibility = View.GONE
                }
            }

        }

        // Phones and tablets use different containers for the pie charts. These lines only turn
        // them on.
        if (stats.show_pie_charts) {
            if (!isTablet) {
                requireView().findViewById<ConstraintLayout>(R.id.clPieCharts).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.llStatsSecondRow).visibility =
                    View.VISIBLE
            }

            // Only the first entry of each ratio list is charted. An empty list leaves its chart
            // as it was.
            if (stats.liquidityRatio.isNotEmpty()) {
                makePieChart(
                    requireView().findViewById(R.id.pcLiquidityRatio),
                    stats.liquidityRatio[0].value,
                    0.4f
                )
            }
            if (stats.returnOfInvestmentRatio.isNotEmpty()) {
                makePieChart(
                    requireView().findViewById(R.id.pcReturnOfInvestment),
                    stats.returnOfInvestmentRatio[0].value,
                    5f
                )
            }
            if (stats.solvencyRatio.isNotEmpty()) {
                makePieChart(
                    requireView().findViewById(R.id.pcSolvencyRatio),
                    stats.solvencyRatio[0].value,
                    2f
                )
            }
        }
        // Tablets show one bar chart container, phones two.
        if (stats.show_bar_charts) {
            if (isTablet) {
                requireView().findViewById<LinearLayout>(R.id.llBarCharts).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.clBarCharts).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.clBarChartsLiabilities).visibility =
                    View.VISIBLE
            }
            // Both bar charts receive the whole Stats object and take their labels and colors from
            // the matching resource arrays.
            makeBarChart(
                requireView().findViewById(R.id.barChartAssets),
                stats,
                resources.getStringArray(R.array.assets_strings),
                resources.getIntArray(R.array.assets_colors)
            )
            makeBarChart(
                requireView().findViewById(R.id.barChartLiabilities),
                stats,
                resources.getStringArray(R.array.liabilities_strings),
                resources.getIntArray(R.array.liabilities_colors)
            )
        }
    }

    /**
     * Fetches stats for one accounting period. l is the company id and idAccounting the period id.
     * The call runs on the io scheduler and is observed on the main thread, where requireView and
     * fillStats may touch views. Its disposable is added to the inherited compositeDisposable.
     */
    private fun refreshCompanyAccounting(l: Long, idAccounting: String) {
        compositeDisposable.add(
            requests.requestAccounting(
                l,
                idAccounting
            )
                .retrofitResponseToResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { res ->
                    when (res) {
                        is Result.Success -> {
                            // Only the body status is checked; res.result.data is passed to
                            // fillStats as a Stats.
                            if (res.result.status == "success") {
                                fillStats(res.result.data)
                            } else {
                                // When the status is not "success", the snackbar shows the status
                                // string itself.
                                UiUtils.showSnackBar(
                                    -1,
                                    res.result.status,
                                    requireView().findViewById<CoordinatorLayout>(R.id.rlCompanyContainer),
                                    true,
                                    null
                                )
                            }
                        }
                        is Result.Error -> {
                            // Transport failures go to UiUtils.handleThrowable with the company
                            // container as anchor.
                            UiUtils.handleThrowable(
                                res.throwable,
                                requireView().findViewById<CoordinatorLayout>(R.id.rlCompanyContainer),
                                true
                            )
                        }
                    }
                })
        )
    }

    /**
     * Tablet version of a stat slot. It writes the name, the current value and, when given, the
     * previous period with an arrow. toInt truncates values toward zero before the default
     * locale's integer grouping, and the unit is appended with no space. Example: 1234567.8 with
     * unit "k" gives "1,234,567k" in an English locale.
     */
    private fun fillOutItem(
        statsItem: StatsItem,
        statsItemPrev: StatsItem?,
        name: String,
        tvVal: TextView,
        tvVal1: TextView,
        tvVal2: TextView
    ) {
        tvVal.text = name
        tvVal1.text =
            "${NumberFormat.getIntegerInstance().format(statsItem.value.toInt())}${statsItem.unit}"
        if (statsItemPrev != null) {
            tvVal2.visibility = View.VISIBLE
            tvVal2.text =
                "(${statsItemPrev.period}: ${NumberFormat.getIntegerInstance().format(statsItemPrev.value.toInt())}${statsItemPrev.unit})"
            // The arrow points up only when the previous value is strictly smaller, so equal
            // values get the down arrow. The comparison uses the raw values, not the truncated
            // ones.
            val resDrawable =
                if (statsItemPrev.value < statsItem.value) R.drawable.arrow_drop_up else R.drawable.arrow_drop_down
            // Relative placement puts the arrow on the end side, so it moves to the left in
            // right-to-left layouts.
            tvVal2.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                resDrawable,
                0
            )
        } else {
            // Hidden with no previous entry because these tablet views are reused across year
            // picks and may still show an older comparison.
            tvVal2.visibility = View.GONE
        }
    }

    /**
     * Phone version of a stat slot. It inflates a new item_stats view per figure and appends it to
     * root, with the same formatting and arrow rule as fillOutItem.
     */
    private fun addStatItem(
        root: ViewGroup,
        statsItem: StatsItem,
        statsItemPrev: StatsItem?,
        name: String,
        imageId: Int
    ) {
        // With a null parent the item's XML root layout params are not applied, so addView gives
        // it the container's default params.
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.item_stats, null, false)
        view.findViewById<TextView>(R.id.tvVal).text =
            name
        view.findViewById<ImageView>(R.id.ivIcon)
            .setImageResource(imageId)
        // Example: value 12.9 with unit "%" gives "12%", because toInt truncates before
        // formatting.
        val value = "${NumberFormat.getIntegerInstance().format(statsItem.value.toInt())}${statsItem.unit}"
        view.findViewById<TextView>(R.id.tvVal1).text = value
        if (statsItemPrev != null) {
            val value2 = "(${statsItemPrev.period}: ${NumberFormat.getIntegerInstance().format(statsItemPrev.value.toInt())}${statsItemPrev.unit})"

            val resDrawable =
                if (statsItemPrev.value < statsItem.value) R.drawable.arrow_drop_up else R.drawable.arrow_drop_down
            val tvVal2 = view.findViewById<TextView>(R.id.tvVal2)
            tvVal2.text = value2
            tvVal2.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                resDrawable,
                0
            )
        } else
            view.findViewById<TextView>(R.id.tvVal2).visibility = View.GONE
        // Items appear in call order, which in fillStats is equity, gross profit, result before
        // tax.
        root.addView(view)
    }

    /**
     * Fades the year picker to alpha 0 and sets it to GONE when the fade ends, so the hidden
     * picker no longer takes touches. The listener stays on the view's animator until replaced,
     * which is why the open path in makeGraphics sets a null listener.
     */
    private fun closeNumberPicker() {
        requireView().findViewById<View>(R.id.flYearPicker).animate().alpha(0f)
            .setListener(object :
                Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator?) {
                    /*do nothing*/
                }

                // GONE at the end makes the open path's alpha check see 0 and fade back in.
                override fun onAnimationEnd(p0: Animator?) {
                    requireView().findViewById<View>(R.id.flYearPicker).visibility =
                        View.GONE
                }

                override fun onAnimationCancel(p0: Animator?) {
                    /*do nothing*/
                }

                override fun onAnimationStart(p0: Animator?) {
                    /*do nothing*/
                }
            })
    }

    /**
     * Fills the text sections from the company body and builds the people lists in code. The rows
     * are appended to their containers without removing earlier rows, so each call adds another
     * set. The expand toggles are wired at the end, after all content exists.
     */
    private fun handleContent(res: Result.Success<SpecificCompanyResponse>) {
        val statusString = res.result.data.status.status
        // The activity is needed for colors and the status drawable; when the fragment has no
        // activity this throws NullPointerException.
        val ctx = activity ?: throw java.lang.NullPointerException()

        // The status string's group picks a label and a color that are used for both the text and
        // its dot icon.
        val uiS: StatusUI = when (statusString.getGroup()) {
            Group.ACTIVE -> {
                StatusUI(
                    R.string._active,
                    ContextCompat.getColor(ctx, R.color.green_app)
                )
            }
            Group.SUSPENDED -> {
                StatusUI(
                    R.string.suspended,
                    ContextCompat.getColor(ctx, R.color.sample_yellow)
                )
            }
            Group.CLOSED -> {
                StatusUI(R.string.closed, Color.RED)
            }
        }

        // The status text takes the group's label and color.
        requireView().findViewById<TextView>(R.id.tvStatus).text =
            getString(uiS.name)
        requireView().findViewById<TextView>(R.id.tvStatus).setTextColor(
            uiS.color
        )
        val act = activity ?: throw java.lang.NullPointerException()
        val drawable = ContextCompat.getDrawable(act, R.drawable.circle_green_14_14)
            ?: throw java.lang.NullPointerException()

        DrawableCompat.setTint(drawable, uiS.color)
        // Before Lollipop the color is applied as a SRC_IN filter on a mutated drawable, so other
        // users of the same drawable resource keep their own color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DrawableCompat.setTint(drawable, uiS.color)
        } else {
            drawable.mutate()
                .setColorFilter(uiS.color, PorterDuff.Mode.SRC_IN)
        }
        // The tinted dot sits at the left of the status text.
        requireView().findViewById<TextView>(R.id.tvStatus)
            .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

        // This only turns the advertising notice on; a false flag keeps whatever visibility the
        // layout has.
        if (res.result.data.advertising_protected) {
            requireView().findViewById<LinearLayout>(R.id.llAd).visibility =
                View.VISIBLE
        }
        // The scroll view and app bar become visible only once content is being filled.
        requireView().findViewById<NestedScrollView>(R.id.nsvRoot)
            .visibility = View.VISIBLE
        requireView().findViewById<AppBarLayout>(R.id.appbarDetails).visibility =
            View.VISIBLE

        val companyData = res.result.data
        requireView().findViewById<TextView>(R.id.tvTitle).text =
            companyData.title
        val basic_data =
            companyData.basic_data

        // Unlike makeAddressLine, empty parts are not skipped, so a blank zip leaves two
        // separators side by side, as in "Main 1, , Town, DK".
        val fullAddress =
            "${basic_data.address.address_1}, ${basic_data.address.zip}, ${basic_data.address.city}, ${basic_data.address.country}"
        requireView().findViewById<TextView>(R.id.tvAddress).text =
            fullAddress

        // The zero check compares text, so it matches only when toString gives exactly "0". Other
        // amounts are parsed as Double and grouped for the default locale. Example: 125000 becomes
        // "125,000" in an English locale, followed by a space and the currency.
        var regCapital = basic_data.registered_capital.amount.toString()
        if (regCapital != "0")
            regCapital =
                NumberFormat.getNumberInstance(Locale.getDefault())
                    .format(regCapital.toDouble())
        val text =
            "$regCapital ${basic_data.registered_capital.currency}"
        if (text.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tvRegCapitalVal).text =
                text
        }
        requireView().findViewById<TextView>(R.id.tvCVRNumber).text =
            companyData.id.toString()

        // Secondary names are shown one per line, each line but the last ending in a comma.
        val s2 = basic_data.secondary_names.joinToString(",\n")
        if (s2.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tvSecondaryNamesVal).text =
                s2
        }
        val s3 = basic_data.powers_to_bind
        if (s3.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tvPowersToBind).text =
                s3
        }

        // Sector code and text are joined with a single space.
        val sectorText = "${basic_data.sector.code} ${basic_data.sector.text}"
        if (sectorText.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tvSectorCode).text =
                sectorText
        }

        val objectives = basic_data.objectives
        if (objectives.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tvCompanyObjectives).text =
                objectives
        }

        // makeTextView applies its margin, doubled, as a top margin only on title rows; rows built
        // with isTitle false ignore it.
        val marginTitle = resources.getDimension(R.dimen.size_8).toInt()
        val margin = resources.getDimension(R.dimen.size_4).toInt()
        // Counts missing finance parts: the period data counts once and the auditors once, and the
        // finances card hides only at 2.
        var counterIsMissing = 0
        // The management card hides only when both lists are empty; otherwise each list shows its
        // people or a placeholder row.
        if (companyData.relations.directors.isEmpty() && companyData.relations.board_members.isEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.cvManagement)
                .visibility = View.GONE
        } else {
            // getQuantityString picks the plural form from the number of directors, such as the
            // one form for 1 and the other form for 0 or 3 in English.
            requireView().findViewById<TextView>(R.id.tvDirectors).text =
                resources.getQuantityString(
                    R.plurals.directors,
                    companyData.relations.directors.size
                )
            if (companyData.relations.directors.isEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.llDirectors)
                    .addView(makeTextView("N/A", false, marginTitle, -1L))
            } else {
                companyData.relations.directors.forEach {
                    // Each person becomes a clickable accent title with notes in parentheses,
                    // followed by an address row when the address has any parts.
                    requireView().findViewById<LinearLayout>(R.id.llDirectors)
                        .addView(makeTextView(it.title, true, margin, it.id, it.slug, it.notes))
                    //create a person addresses

                    val addressLine = makeAddressLine(it)
                    // Drops the trailing ", " that makeAddressLine always adds. For example, "Main
                    // St 1, 2100, " becomes "Main St 1, 2100". The isNotEmpty check keeps
                    // removeRange from getting a negative start.
                    if (addressLine.isNotEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.llDirectors)
                            .addView(
                                makeTextView(
                                    addressLine.removeRange(
                                        addressLine.length - 2,
                                        addressLine.length
                                    ), false, 0, -1L
                                )
                            )
                    }
                }
            }

            // An empty board gets a message row instead of the N/A placeholder that directors use.
            if (companyData.relations.board_members.isEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.llBoard)
                    .addView(
                        makeTextView(
                            getString(R.string.no_board_of_directors),
                            false,
                            marginTitle,
                            -1L
                        )
                    )
            } else {
                companyData.relations.board_members.forEach {
                    requireView().findViewById<LinearLayout>(R.id.llBoard)
                        .addView(makeTextView(it.title, true, margin, it.id, it.slug, it.notes))
                    //create a person addresses

                    val addressLine = makeAddressLine(it)
                    // Same trailing-separator trim as for directors.
                    if (addressLine.isNotEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.llBoard)
                            .addView(
                                makeTextView(
                                    addressLine.removeRange(
                                        addressLine.length - 2,
                                        addressLine.length
                                    ), false, 0, -1L
                                )
                            )
                    }
                }
            }
        }

        // The owners card hides only when all three owner lists are empty.
        if (companyData.owners.beneficial.isEmpty() && companyData.owners.legal.isEmpty() && companyData.owners.ultimate.isEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.cvOwners).visibility =
                View.GONE
        } else {
            if (companyData.owners.beneficial.isEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.llBeneficialOwners)
                    .addView(makeTextView("N/A", false, marginTitle, -1L))
            } else {
                // Owners get no notes in their title; for beneficial and legal owners non-blank
                // notes become a separate ownership row under the address instead.
                companyData.owners.beneficial.forEach {
                    requireView().findViewById<LinearLayout>(R.id.llBeneficialOwners)
                        .addView(makeTextView(it.title, true, margin, it.id, it.slug, ""))
                    //create a person addresses
                    val addressLine = makeAddressLine(it)
                    if (addressLine.isNotEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.llBeneficialOwners)
                            .addView(
                                makeTextView(
                                    addressLine.removeRange(
                                        addressLine.length - 2,
                                        addressLine.length
                                    ), false, 0, -1L
                                )
                            )
                    }
                    // The first let turns null or blank notes into null, so the second let skips
                    // them.
                    it.notes.let { notes ->
                        if (notes.isNullOrBlank()) null else notes
                    }?.let { s ->
                        requireView().findViewById<LinearLayout>(R.id.llBeneficialOwners)
                            .addView(
                                makeTextView(
                                    getString(R.string.ownership) + ": $s",
                                    false,
                                    0,
                                    -1L
                                )
                            )
                    }
                }
            }

            if (companyData.owners.legal.isEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.llLegalOwners)
                    .addView(makeTextView("N/A", false, marginTitle, -1L))
            } else {
                // Legal owners get the same rows as beneficial owners: title, address and, when
                // notes are present, an ownership line.
                companyData.owners.legal.forEach {
                    requireView().findViewById<LinearLayout>(R.id.llLegalOwners)
                        .addView(makeTextView(it.title, true, margin, it.id, it.slug, ""))
                    //create a person addresses
                    val addressLine = makeAddressLine(it)
                    if (addressLine.isNotEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.llLegalOwners)
                            .addView(
                                makeTextView(
                                    addressLine.removeRange(
                                        addressLine.length - 2,
                                        addressLine.length
                                    ), false, 0, -1L
                                )
                            )
                    }
                    it.notes.let { notes ->
                        if (notes.isNullOrBlank()) null else notes
                    }?.let { s ->
                        requireView().findViewById<LinearLayout>(R.id.llLegalOwners)
                            .addView(
                                makeTextView(
                                    getString(R.string.ownership) + ": $s",
                                    false,
                                    0,
                                    -1L
                                )
                            )
                    }
                }
            }
            if (companyData.owners.ultimate.isEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.llUltimateOwners)
                    .addView(makeTextView("N/A", false, marginTitle, -1L))
            } else {
                // Ultimate owners get a title and an address row but no ownership row.
                companyData.owners.ultimate.forEach {
                    requireView().findViewById<LinearLayout>(R.id.llUltimateOwners)
                        .addView(makeTextView(it.title, true, margin, it.id, it.slug, ""))
                    //create a person addresses
                    val addressLine = makeAddressLine(it)
                    if (addressLine.isNotEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.llUltimateOwners)
                            .addView(
                                makeTextView(
                                    addressLine.removeRange(
                                        addressLine.length - 2,
                                        addressLine.length
                                    ), false, 0, -1L
                                )
                            )
                    }
                }
            }
        }
        // from and to are read before the check but used only when the first period has data.
        val from = companyData.finances.first_accounting_period.from
        val to = companyData.finances.first_accounting_period.to
        val midStr = getString(R.string.to)
        // When the first accounting period passes checkIsDataNull, its two formatted dates are
        // joined with the localized "to" word under a title line; otherwise the line is hidden.
        if (!companyData.finances.first_accounting_period.checkIsDataNull()) {
            val firstPeriod = getString(R.string.first_financial_period)
            requireView().findViewById<TextView>(R.id.tvAccountAudit)
                .text = "$firstPeriod\n${DateParser.formatDateWithoutTime2(from)} $midStr ${DateParser.formatDateWithoutTime2(to)}"
        } else {
            requireView().findViewById<TextView>(R.id.tvAccountAudit)
                .visibility = View.GONE
        }
        // Both ends must be non-empty. Every "--" is removed before the dates are formatted
        // without a year. If either end is empty, nothing is written and the layout's default text
        // stays.
        if (!companyData.finances.financial_year.checkIsDataNull()) {
            val fin_from =
                companyData.finances.financial_year.from
            val fin_to =
                companyData.finances.financial_year.to
            if (fin_from.isNotEmpty() && fin_to.isNotEmpty()) {
                val financialYear = getString(R.string.financial_year)
                requireView().findViewById<TextView>(R.id.tvFiscalYear)
                    .text = "$financialYear\n${DateParser.formatDateWithoutYear(fin_from.replace("--", ""))} $midStr ${DateParser.formatDateWithoutYear(fin_to.replace("--", ""))}"
            }
        }
        // With both periods missing, the audit line is shown again with N/A, the fiscal line
        // hides, and this counts as one missing part.
        if (companyData.finances.financial_year.checkIsDataNull() && companyData.finances.first_accounting_period.checkIsDataNull()) {
            requireView().findViewById<TextView>(R.id.tvAccountAudit)
                .text = "N/A"
            requireView().findViewById<TextView>(R.id.tvFiscalYear)
                .visibility = View.GONE
            counterIsMissing++
        }
        // No auditors adds a message row and counts as the second possible missing part.
        if (companyData.relations.auditors.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llAuditors).addView(
                makeTextView(getString(R.string.no_accountant), false, marginTitle, -1L)
            )
            counterIsMissing++
        } else {
            // Auditor rows are built as non-title rows and then colored and made clickable by
            // hand, so they get no top margin and no notes.
            companyData.relations.auditors.forEach {
                val textView =
                    makeTextView(it.title, false, margin, -1L)
                textView.setTextColor(
                    ContextCompat.getColor(
                        activity ?: throw java.lang.NullPointerException(),
                        R.color.colorAccent
                    )
                )
                textView.setOnClickListener { view ->
                    view.manageBlinkEffect()
                    // Opens the next screen with the auditor's id and slug, as title rows in
                    // makeTextView do.
                    startNextFragment(it.id, containerId, it.slug)
                }
                requireView().findViewById<LinearLayout>(R.id.llAuditors).addView(textView)
                //create a person addresses
                val addressLine = makeAddressLine(it)
                if (addressLine.isNotEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.llAuditors)
                        .addView(
                            makeTextView(
                                addressLine.removeRange(
                                    addressLine.length - 2,
                                    addressLine.length
                                ), false, 0, -1L
                            )
                        )
                }
            }
        }
        // The card hides only when the period data and the auditors are both missing.
        if (counterIsMissing == 2) {
            requireView().findViewById<RelativeLayout>(R.id.cvFinances)
                .visibility = View.GONE
        }

        // Each of the four sections follows the same steps: show its header, on phones toggle its
        // body once, then let the header toggle the body and rotate its sign. The single toggle
        // flips whatever visibility the layout declared.
        requireView().findViewById<RelativeLayout>(R.id.rlExpand)
            .visibility =
            View.VISIBLE
        if (!isTablet) {
            setVisibility(
                requireView().findViewById<ConstraintLayout>(R.id.clCollapse),
                requireView().findViewById(R.id.ivStateSign)
            )
        }
        requireView().findViewById<RelativeLayout>(R.id.rlExpand)
            .setOnClickListener {
                setVisibility(
                    requireView().findViewById<ConstraintLayout>(R.id.clCollapse),
                    requireView().findViewById(R.id.ivStateSign)
                )
            }

        // The management section uses a LinearLayout body despite its cl id prefix.
        requireView().findViewById<RelativeLayout>(R.id.rlExpandManagement)
            .visibility =
            View.VISIBLE
        if (!isTablet) {
            setVisibility(
                requireView().findViewById<LinearLayout>(R.id.clCollapseManagement),
                requireView().findViewById(R.id.ivManagementSign)
            )
        }
        requireView().findViewById<RelativeLayout>(R.id.rlExpandManagement)
            .setOnClickListener {
                setVisibility(
                    requireView().findViewById<LinearLayout>(R.id.clCollapseManagement),
                    requireView().findViewById(R.id.ivManagementSign)
                )
            }

        requireView().findViewById<RelativeLayout>(R.id.rlExpandOwners).visibility =
            View.VISIBLE
        if (!isTablet) {
            setVisibility(
                requireView().findViewById<LinearLayout>(R.id.clCollapseOwners),
                requireView().findViewById(R.id.ivOwnersSign)
            )
        }
        requireView().findViewById<RelativeLayout>(R.id.rlExpandOwners)
            .setOnClickListener {
                setVisibility(
                    requireView().findViewById<LinearLayout>(R.id.clCollapseOwners),
                    requireView().findViewById(R.id.ivOwnersSign)
                )
            }

        // The finances header is made visible even when cvFinances was hidden above.
        requireView().findViewById<RelativeLayout>(R.id.rlExpandFinances).visibility =
            View.VISIBLE
        if (!isTablet) {
            setVisibility(
                requireView().findViewById<LinearLayout>(R.id.clCollapseFinances),
                requireView().findViewById(R.id.ivFinancesSign)
            )
        }
        requireView().findViewById<RelativeLayout>(R.id.rlExpandFinances)
            .setOnClickListener {
                setVisibility(
                    requireView().findViewById<LinearLayout>(R.id.clCollapseFinances),
                    requireView().findViewById(R.id.ivFinancesSign)
                )
            }
    }


    /**
     * Joins the non-empty address parts, each followed by ", ", so any non-empty result ends with
     * those two characters, which callers strip. address_2 starts on a new line and is skipped
     * when null or blank. Example: "Main 1", zip "2100" and city "Town" give "Main 1, 2100, Town,
     * ". The replace turns ",," into "," when a part already ends in a comma.
     */
    private fun makeAddressLine(it: ShortData): String {
        var text = ""
        if (it.address.address_1.isNotEmpty()) {
            text += "${it.address.address_1}, "
        }
        val address_2 =
            it.address.address_2.let { notes ->
                if (notes.isNullOrBlank()) null else notes
            }
        if (address_2 != null) {
            text += "\n$address_2, "
        }
        if (it.address.zip.isNotEmpty())
            text += "${it.address.zip}, "
        if (it.address.city.isNotEmpty())
            text += "${it.address.city}, "
        if (it.address.country.isNotEmpty())
            text += "${it.address.country}, "
        return text.replace(",,", ",")
    }


    /**
     * Builds a wrap-content row for a LinearLayout. Title rows get the accent color, a top margin
     * of twice margin, notes in parentheses when not blank, and a tap handler that opens the next
     * screen with l and type. Non-title rows ignore margin, l, type and notes.
     */
    private fun makeTextView(
        text: String,
        isTitle: Boolean,
        margin: Int,
        l: Long,
        type: String = "",
        notes: String = ""
    ): TextView {
        val textView = TextView(activity)
        textView.text = text
        // The same params object is changed after it is assigned. The change still applies because
        // the view has not yet been added or laid out.
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        textView.layoutParams = params
        if (isTitle) {
            val color =
                ContextCompat.getColor(
                    activity ?: throw java.lang.NullPointerException(),
                    R.color.colorAccent
                )
            // The span covers the whole name so only the name text takes the accent color.
            val spanString = SpannableString(text)
            spanString.setSpan(
                ForegroundColorSpan(color),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            textView.setText(spanString, TextView.BufferType.SPANNABLE)

            params.topMargin = margin * 2
            if (notes.isNotBlank()) {
                // TextUtils.concat keeps the span, so the name stays accented while the appended
                // notes use the default text color.
                textView.text = TextUtils.concat(spanString, SpannableString(" ($notes)"))
            }
            // The tap shows the blink effect and then opens the next screen in containerId.
            textView.setOnClickListener {
                textView.manageBlinkEffect()
                startNextFragment(l, containerId, type)
            }
        }
        return textView
    }

    /**
     * Toggles between VISIBLE and GONE; INVISIBLE counts as not visible and becomes VISIBLE. The
     * sign icon sits at 0 degrees when collapsed and 180 when expanded.
     */
    private fun setVisibility(view: ViewGroup, ivStateSign: ImageView) {
        if (view.visibility == View.VISIBLE) {
            view.visibility = View.GONE
            ivStateSign.rotation = 0f
        } else {
            view.visibility = View.VISIBLE
            ivStateSign.rotation = 180f
        }
    }


    /**
     * If the app bar was left collapsed, the map menu flag is set back to false so that shared
     * menu state does not outlast this screen.
     */
    override fun onDestroy() {
        if (isShow) {
            manageMenuItem.value = Pair(R.id.navigation_map, false)
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment CompanyDetailFragment.
         */
        fun newInstance(): CompanyDetailFragment {
            // Returns a fragment without arguments, so the caller must set a CHOOSEN_ID long
            // before the view model is first read in onCreateView.
            return CompanyDetailFragment()
        }
    }
}
