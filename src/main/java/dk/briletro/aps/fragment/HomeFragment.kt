/*
 * Shows a home screen with a search bar that opens a search screen and a cloud of suggestion chips
 * fetched from the repository, which a device shake reloads. onCreateView wires the views, starts
 * the first suggestion request, builds the shake detector and opens any pending notification
 * target; onResume and onPause attach and detach that detector on the accelerometer.
 * requestToSuggestions cancels the previous subscription, shows a spinning icon, then on the main
 * thread either builds chips through createSuggestion or shows a snackbar with a try-again layout
 * that repeats the request. Chip taps, search results and notifications each open a company or a
 * person detail fragment. prev_ids carries the last batch's ids into the next request.
 */
package dk.briletro.aps.fragment

import android.content.Context
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.AppBarLayout

import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.R
import dk.briletro.aps.activity.MainActivity
import dk.briletro.aps.data.repository.OwnrRepositoryImpl
import dk.briletro.aps.detail.CompanyDetailFragment
import dk.briletro.aps.detail.PersonDetailFragment
import dk.briletro.aps.functionextensions.fadeInFadeOut
import dk.briletro.aps.functionextensions.sendFirebaseReport
import dk.briletro.aps.model.SuggestionItem
import dk.briletro.aps.push.NotificationDetailToOpen
import dk.briletro.aps.rxjava.Result
import dk.briletro.aps.rxjava.retrofitResponseToResult
import dk.briletro.aps.search.DetailToOpen
import dk.briletro.aps.search.SearchFragment
import dk.briletro.aps.service.ShakeDetector
import dk.briletro.aps.service.TryAgainListener
import dk.briletro.aps.utils.HideKeyboard
import dk.briletro.aps.utils.UiUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * HomeFragment - Contains a search bar and a set of suggestions that are reloaded on shake.
 * This fragment will interact with the search bar if its clicked and open the SearchFragment.
 */
class HomeFragment : ParentFragment() {
    companion object {
        const val COMPANIES = "companies"
        const val PERSONS = "persons"
        const val LIMIT_REQUEST = 10
        /**
         * Bundle key under which the chosen company or person id is handed to the detail
         * fragments.
         */
        const val CHOOSEN_ID = "CHOOSEN_ID"
        const val ANIMATION_TIMER = 200L
        const val ANIMATION_TIMER_150 = 150L

        /**
         * Fun Instance of HomeFragment
         *
         * @return HomeFragment
         */
        // function newInstance
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    /**
     * Set by the cast in onCreate and later used to find the appbar and bottom toolbar views.
     */
    private var mActivity: MainActivity? = null
    private var mSensorManager: SensorManager? = null
    private var bottomToolbar: AppBarLayout? = null
    /**
     * Width in pixels, read from the size_40 dimension in onCreateView and truncated to an Int.
     */
    private var closeWidth: Int = 0
    private var etHomeSearch: EditText? = null

    private var recyclerView: RecyclerView? = null
    private var llSuggestionContainer: FlexboxLayout? = null

    private var offset: Int = 0
    private var mAccelerometer: Sensor? = null
    private var mShakeDetector: ShakeDetector? = null

    /**
     * Ids of the suggestions shown by the last successful response; they are sent with the next
     * request, and the list is cleared on every Success before it is refilled.
     */
    val prev_ids = ArrayList<Long>()

    private var ivSuggestions: ImageView? = null

    private var rotateAnim: RotateAnimation? = null

    @Inject
    protected lateinit var requests: OwnrRepositoryImpl
    private var appbar: AppBarLayout? = null

    /**
     * Holds the current suggestion subscription so that a new request or onDestroyView can cancel
     * it.
     */
    private var shakeObserver: Disposable? = null

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var lTryAgainUnderSearch: ViewGroup

    /**
     *
     * onCreate HomeFragment
     *
     * @param savedInstanceState
     */
    // function onCreate
    override fun onCreate(savedInstanceState: Bundle?) {
        // dependency injection
        OwnrApplication.appComponent.inject(this)
        // super
        super.onCreate(savedInstanceState)
        // set mActivity to activity
        mActivity = activity as MainActivity

    }


    /**
     * Sends the screen-view report only when the fragment becomes visible; with no attached
     * activity the safe call skips it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            activity?.sendFirebaseReport(
                key = "screen_view_home",
                screenName = this@HomeFragment.javaClass.simpleName
            )
        }
    }

    /**
     *
     * onCreateView Fragment
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     *
     */
    // function onCreateView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // call Layout to view
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        etHomeSearch = view.findViewById(R.id.etHomeSearch)
        // clickListener on search bar
        view.findViewById<View>(R.id.rlSearch).setOnClickListener {
            // call SearchFragment
            val fragment = SearchFragment.newInstance(R.id.frameLayoutContainer)
            // The search result arrives as "slug|id": the first part picks the detail type and the
            // second is parsed as a Long, so "companies|42" opens the company detail for id 42.
            fragment.setDetailClickedListener(object : DetailToOpen{
                override fun onDetailOpened(data: String) {
                    startDetailFragment(data.split("|")[0],data.split("|")[1].toLong())
                }
            })
            // The tag is the current time in milliseconds, which gives each pushed fragment its
            // own tag.
            startFragment(fragment, R.id.frameLayoutContainer, "${System.currentTimeMillis()}")
        }

        recyclerView = view.findViewById(R.id.rvSearchFragment)
        llSuggestionContainer = view.findViewById(R.id.llSuggestionContainer)
        ivSuggestions = view.findViewById(R.id.ivSuggestions)
        recyclerView?.isEnabled = false
        closeWidth = resources.getDimension(R.dimen.size_40).toInt()
        appbar = mActivity?.findViewById(R.id.appbar)
        bottomToolbar = mActivity?.findViewById(R.id.bottom_toolbar)
        // Pivots on the icon's centre (0.5 of its own size) and makes a full 360-degree turn every
        // 500 ms. It repeats forever until clearAnimation runs in the response handler.
        rotateAnim = RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnim?.duration = 500

        rotateAnim?.interpolator = LinearInterpolator()

        rotateAnim?.repeatCount = Animation.INFINITE

        // The three titles are handed to fadeInFadeOut, and the first one is shown straight away
        // so the text is not empty before the fade starts.
        var list = arrayListOf<String>(getString(R.string.title_1), getString(R.string.title_2), getString(R.string.title_3))

        val tvWelcomeText = view.findViewById<TextView>(R.id.tvWelcomeText)
        tvWelcomeText.text = list[0]
        tvWelcomeText.fadeInFadeOut(list)
        lTryAgainUnderSearch = view.findViewById(R.id.lTryAgainUnderSearch)
        val lTryAgain = view.findViewById<ViewGroup>(R.id.lTryAgain)

        // The first load runs as soon as the view is built, before the shake detector exists.
        requestToSuggestions(lTryAgain)



        // If there is no activity or no sensor service, both managers stay null and the
        // registration in onResume is skipped.
        mSensorManager = activity?.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        mAccelerometer = mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        mShakeDetector = ShakeDetector()
        // The shake count is ignored; every reported shake starts a fresh load.
        mShakeDetector!!.setOnShakeListener { count ->
            // reload suggestions on shake
            requestToSuggestions(lTryAgain)
        }
        // A pending notification target is opened once, then both fields are cleared so a
        // recreated view does not open it again. SLUG must be set whenever ID is.
        val id = NotificationDetailToOpen.ID
        if (id != null) {
            startDetailFragment(NotificationDetailToOpen.SLUG!!, id.toLong())
            NotificationDetailToOpen.SLUG = null
            NotificationDetailToOpen.ID = null
        }

        return view
    }

    /**
     * Loads a new set of suggestions into the flexbox container, using lTryAgain as the retry
     * panel if the load fails.
     */
    fun requestToSuggestions(lTryAgain: ViewGroup) {
        lTryAgain.visibility = View.GONE
        // These are pixel values; textSize is applied as COMPLEX_UNIT_PX in createSuggestion, so
        // it is not scaled a second time.
        var paddingTop = resources.getDimension(R.dimen.suggestions_padding_top).toInt()
        var paddingSides = resources.getDimension(R.dimen.suggestions_padding_sides).toInt()
        var textSize = resources.getDimension(R.dimen.suggest_text_size)
        // Removes the old chips and hides the container, showing only the spinner until the
        // response arrives.
        llSuggestionContainer?.removeAllViews()
        ivSuggestions?.visibility = View.VISIBLE
        ivSuggestions?.startAnimation(rotateAnim)
        llSuggestionContainer?.visibility = View.GONE
        // Disposes a request that is still running, so two quick shakes cannot both add chips to
        // the container.
        if (shakeObserver != null) {
            if (!shakeObserver!!.isDisposed){
                shakeObserver?.dispose()
            }
        }
        // Sends the previous ids and a count of 20; the network call runs on the IO scheduler and
        // the result is handled on the main thread.
        shakeObserver = requests.requestSuggest(prev_ids, 20).retrofitResponseToResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The subscription handles a single emission and then disposes itself.
                    shakeObserver?.dispose()
                    ivSuggestions?.clearAnimation()
                    ivSuggestions?.visibility = View.GONE
                    llSuggestionContainer?.visibility = View.VISIBLE
                    when (it) {
                        is Result.Success -> {
                            // Cleared on any Success, including a status other than "success", so
                            // the request after an error status sends an empty list.
                            prev_ids.clear()
                            if (it.result.status == "success") {
                                for (item in it.result.data) {
                                    // An exception on one item ends the whole handler, so the
                                    // layout listener is never added; chips added before the
                                    // failure stay visible.
                                    try {
                                        prev_ids.add(item.id)
                                        createSuggestion(item, paddingTop, paddingSides, textSize)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        return@subscribe
                                    }
                                }

                                // After layout, any chip whose bottom is at or below the root
                                // container's bottom divided by 2.5 is hidden. For example, with a
                                // root bottom of 1000 px the threshold is 400, so a chip ending at
                                // 420 is hidden and one ending at 380 stays.
                                llSuggestionContainer?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                    override fun onGlobalLayout() {
                                        var childCount = llSuggestionContainer!!.childCount

                                        // hide suggestions that reach below the upper 1/2.5 of the container
                                        for (i in 0 until childCount) {
                                            var textSuggestion = llSuggestionContainer!!.getChildAt(i)
                                            var bottomSuggestions = textSuggestion.bottom.toDouble()
                                            val rootContainer = requireView().findViewById<RelativeLayout>(R.id.rlContainer)
                                            val bottomRoot = rootContainer.bottom.toDouble()
                                            if (bottomSuggestions >= (bottomRoot / 2.5)) {
                                                textSuggestion.visibility = View.GONE
                                            }

                                        }
                                        // The listener removes itself, so the check runs once per
                                        // load instead of on every later layout pass.
                                        llSuggestionContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                                    }
                                })
                            } else {
                                // No success
                                UiUtils.showSnackBar(it.result.error.code, it.result.error.message, requireView().findViewById(R.id.rlContainer), false, activity)
                                // Tapping try again repeats the same request with the same retry
                                // panel.
                                this.showTryAgainLayout(-1, lTryAgain, it.result.error.message, object : TryAgainListener {
                                    override fun clicked() {
                                        requestToSuggestions(lTryAgain)
                                    }

                                })
                            }
                        }
                        is Result.Error -> {
                            // RxJava exception
                            UiUtils.handleThrowable(it.throwable, requireView().findViewById(R.id.rlContainer), false)
                            // A thrown error, such as a network failure, gets the same retry path
                            // as an error status.
                            this.showTryAgainLayout(-1, lTryAgain, it.throwable.message, object : TryAgainListener {
                                override fun clicked() {
                                    requestToSuggestions(lTryAgain)
                                }

                            })
                        }
                    }

                }
    }

    /**
     * Builds one tappable white-on-green chip for the item and appends it to the suggestion
     * container. Tapping it opens the matching detail screen.
     */
    fun createSuggestion(item: SuggestionItem, paddingTop: Int, paddingSides: Int, textSize: Float) {

        var suggest = TextView(activity)
        suggest.text = item.title
        suggest.setTextColor(Color.WHITE)
        // The activity must be attached here, because it is force-unwrapped.
        suggest.background = ContextCompat.getDrawable(activity!!, R.drawable.round_green_8)
        suggest.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        // The View.foreground property is only available from API 23, so the ripple feedback is
        // added only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val outValue = TypedValue()
            context?.theme?.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            suggest.foreground = AppCompatResources.getDrawable(activity!!, outValue.resourceId)

        }
        suggest.setPadding(paddingSides, paddingTop, paddingSides, paddingTop)
        suggest.textAlignment = View.TEXT_ALIGNMENT_CENTER

        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The vertical padding value is also used as the chip's end and top margin, which keeps
        // the spacing between chips even.
        layoutParams.marginEnd = paddingTop
        layoutParams.topMargin = paddingTop

        suggest.layoutParams = layoutParams
        suggest.setOnClickListener {
            // Any slug other than COMPANIES opens the person detail.
            val fragment = if (item.slug == COMPANIES) {
                CompanyDetailFragment.newInstance()
            } else {
                PersonDetailFragment.newInstance()
            }
            val bundle = Bundle()
            bundle.putLong(HomeFragment.CHOOSEN_ID, item.id)
            bundle.putInt("CONTAINER_ID", R.id.frameLayoutContainer)

            startFragment(fragment, R.id.frameLayoutContainer, "${System.currentTimeMillis()}", bundle)
        }

        llSuggestionContainer?.addView(suggest)
    }



    /**
     * The detector listens only while the fragment is resumed and is unregistered in onPause, so
     * the sensor is not read in the background.
     */
    override fun onResume() {
        super.onResume()
        mSensorManager?.registerListener(mShakeDetector, mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
    }

    override fun onPause() {
        super.onPause()
        mSensorManager?.unregisterListener(mShakeDetector)
    }

    override fun onDestroyView() {
        // Cancels the suggestion request before the view goes away, so its callback cannot call
        // requireView on a destroyed view.
        shakeObserver?.dispose()
        super.onDestroyView()
    }

    /**
     * @desc Function to open the company or person detail screen
     */
    fun startDetailFragment(scope: String, id: Long) {

        // Any scope other than COMPANIES falls through to the person detail.
        val fragment = if (scope == COMPANIES) {
            // Any scope other than COMPANIES leads to PersonDetailFragment.
            CompanyDetailFragment.newInstance()

        } else {
            PersonDetailFragment.newInstance()

        }

        val bundle = Bundle()
        bundle.putLong(CHOOSEN_ID, id)
        bundle.putInt("CONTAINER_ID", R.id.frameLayoutContainer)
        // The bundle is set as the fragment's arguments and is also passed to startFragment.
        fragment.arguments = bundle
        startFragment(fragment, R.id.frameLayoutContainer, "${System.currentTimeMillis()}",bundle)

        // Hides the keyboard, since this method is also reached from search results while the
        // keyboard may still be open.
        HideKeyboard.hideKeyboard(activity)
    }

}
