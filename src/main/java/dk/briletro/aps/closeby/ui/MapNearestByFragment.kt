/*
 * Shows companies near a location as markers on a Google map and as a list in a bottom sheet.
 * onCreateView builds the views and loads the map asynchronously, and all map wiring happens once
 * the map is ready. When the page becomes visible and no data is loaded yet, a camera-idle
 * listener is installed and the camera is moved. Every idle then calls request(), which sends the
 * visible region, the user location and the shared filter to NearByMapViewModel. Results are
 * grouped by address into markers, and an empty result geocodes the region centre to show or hide
 * a "not in Denmark" banner. Clicking a marker fills the bottom sheet, and swiping a row follows
 * or unfollows the company through a shared FollowItemStatusListener.
 */
package dk.briletro.aps.closeby.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar

import dk.briletro.aps.OwnrApplication
import dk.briletro.aps.R
import dk.briletro.aps.closeby.CloseBottomSheetListener
import dk.briletro.aps.closeby.NearByMapResult
import dk.briletro.aps.closeby.OpenDetailClickListener
import dk.briletro.aps.closeby.adapter.MarkerBottomSheetAdapter
import dk.briletro.aps.closeby.view.model.CloseByListViewModel
import dk.briletro.aps.closeby.view.model.FilterTriggerViewModel
import dk.briletro.aps.closeby.view.model.NearByMapViewModel
import dk.briletro.aps.closeby.view.model.UpdateFollowingViewModel
import dk.briletro.aps.databinding.FragmentMapNearestByBinding
import dk.briletro.aps.detail.CompanyDetailFragment
import dk.briletro.aps.fragment.ParentFragment
import dk.briletro.aps.functionextensions.getAction
import dk.briletro.aps.functionextensions.getBitmapFromVectorDrawable
import dk.briletro.aps.functionextensions.getFloatByDimenName
import dk.briletro.aps.functionextensions.sendFirebaseReport
import dk.briletro.aps.helper.SwipeHelper
import dk.briletro.aps.model.CloseByData
import dk.briletro.aps.service.FollowCallback
import dk.briletro.aps.utils.FollowItemStatusListener
import dk.briletro.aps.utils.UiUtils

import java.util.Locale

import timber.log.Timber

/**
 * Acts as the marker click handler, the bottom sheet close callback for the binding and the detail
 * opener for the adapter rows, so the map, layout and list all call back into this one instance.
 */
@Suppress("PLUGIN_WARNING")
class MapNearestByFragment : ParentFragment(), GoogleMap.OnMarkerClickListener,
    CloseBottomSheetListener, OpenDetailClickListener {
    /**
     * Stays null until onMapReady, and every use goes through ?., so calls made before the map is
     * ready do nothing.
     */
    private var mGoogleMap: GoogleMap? = null
    private lateinit var tvDistance: TextView
    private lateinit var tvAddress: TextView
    /**
     * Set in onCreateView and set to null in onDestroyView, so the lifecycle forwards after that
     * point do nothing.
     */
    private var mMapView: MapView? = null
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var rvCloseByItems: RecyclerView
    private lateinit var clMapNearestBy: ConstraintLayout
    private lateinit var clNearestCompanyMap: CoordinatorLayout
    private lateinit var llNoDenmarkLocale: ViewGroup
    /**
     * Read from the arguments in onCreateView, which fails if it is missing; it sets the first
     * camera position and is sent with every request.
     */
    private lateinit var location: Location
    /**
     * Both view models are created directly instead of through ViewModelProviders, so they are
     * tied to this fragment instance.
     */
    private val closeByListViewModel = CloseByListViewModel()
    private val nearByMapViewModel = NearByMapViewModel()
    private lateinit var adapter: MarkerBottomSheetAdapter
    private lateinit var followViewModel: UpdateFollowingViewModel
    private lateinit var followItemStatusListener: FollowItemStatusListener

    /**
     * Scoped to the activity, so every fragment of that activity reads and writes the same filter;
     * the activity must be attached when this is first read.
     */
    private val filterViewModel: FilterTriggerViewModel by lazy {
        ViewModelProviders.of(activity!!).get(FilterTriggerViewModel::class.java)
    }

    companion object {
        const val EXTRA_LOCATION = "EXTRA_LOCATION"
        /**
         * Fixed target for the "go to Denmark" button, shown at zoom 13.
         */
        const val KOPENHAGEN_LATITUDE: Double = 55.6713442
        const val KOPENHAGEN_LONGITUDE: Double = 12.5237845
        /**
         * The location may be null here, but onCreateView requires a non-null value under
         * EXTRA_LOCATION.
         */
        fun newInstance(location: Location?): MapNearestByFragment {
            val mapNearestFragment = MapNearestByFragment()
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_LOCATION, location)
            mapNearestFragment.arguments = bundle
            return mapNearestFragment
        }
    }

    /**
     * Opens the company detail inside the R.id.clCloseBy container; the current time in
     * milliseconds is the tag, so each opened detail gets its own tag.
     */
    override fun openDetail(id: Long) {
        val detailFragment = CompanyDetailFragment.newInstance()
        val bundle = Bundle()
        bundle.putLong("CHOOSEN_ID", id)
        bundle.putInt("CONTAINER_ID", R.id.clCloseBy)
        detailFragment.arguments = bundle
        startFragment(
            detailFragment,
            R.id.clCloseBy,
            "${System.currentTimeMillis()}",
            bundle
        )
    }

    /**
     * Runs only when the page becomes visible while resumed and before any data is loaded. The
     * idle listener is installed before the camera moves, so the idle after this move (location at
     * zoom 15) sends the first request.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed && !nearByMapViewModel.isDataLoaded.value) {
            setCameraListener()
            mGoogleMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        location.latitude,
                        location.longitude
                    ), 15f
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens before any view is created, so injected members are ready in
        // onCreateView.
        OwnrApplication.appComponent.inject(this)
    }

    @SuppressLint("MissingPermission")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned root.
        val rootView = DataBindingUtil.inflate<FragmentMapNearestByBinding>(
            inflater,
            R.layout.fragment_map_nearest_by,
            container,
            false
        )
        mMapView = rootView.mapView
        tvDistance = rootView.tvDistance
        tvAddress = rootView.tvAddress
        clNearestCompanyMap = rootView.clNearestCompanyMap
        clMapNearestBy = rootView.clMapNearestBy
        llNoDenmarkLocale = rootView.llNoDenmarkLocale
        // MapView needs its lifecycle calls forwarded by hand; onResume is called here at once so
        // the map starts rendering before the fragment's own onResume forwards it again.
        mMapView?.onCreate(savedInstanceState)
        mMapView?.onResume()

        // A failed initialization is only printed; the map is still requested below.
        try {
            MapsInitializer.initialize(activity!!.applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Throws if the fragment was created without a location argument.
        location = arguments?.getParcelable<Location>(EXTRA_LOCATION)!!
        // Scoped to this fragment and handed to the binding and to the swipe buttons.
        followViewModel = ViewModelProviders.of(this).get(UpdateFollowingViewModel::class.java)
        rootView.closeBottomSheet = this
        rootView.followViewModel = followViewModel
        rvCloseByItems = rootView.rvCloseByItems
        adapter = MarkerBottomSheetAdapter(this)
        rvCloseByItems.adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(
            context!!,
            DividerItemDecoration.VERTICAL
        )
        val drawable = ContextCompat.getDrawable(
            context!!,
            R.drawable.line_divider_background_8dp
        )
        // Throws if the divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(drawable!!)
        rvCloseByItems.addItemDecoration(dividerItemDecoration)
        // Needs rvCloseByItems to be assigned first; the swipe callbacks later also use adapter
        // and followItemStatusListener.
        createSwipeListener(followViewModel)
        // Everything that needs the map is set up inside this callback. It stops early if the
        // fragment is no longer attached by the time the map is ready.
        mMapView?.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(p0: GoogleMap) {
                val activity = activity ?: return
                p0.setOnMarkerClickListener(this@MapNearestByFragment)
                mGoogleMap = p0
                mGoogleMap?.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        activity,
                        R.raw.style_json
                    )
                )
                // The view models and filter are bound to the layout only after the map exists,
                // and the item list is reset to empty.
                rootView.nearByMapViewModel = nearByMapViewModel
                rootView.closeByListViewModel = closeByListViewModel
                rootView.closeByListViewModel?.closeByItems = ArrayList()
                // Starts the endless spinning of the loading image.
                rotateOwnr(rootView.ivLoading)
                rootView.filter = filterViewModel
                // The observer is tied to the fragment view's lifecycle. Only a
                // filter event of type "show" triggers a reload.
                filterViewModel.filterCloseBy.observe(viewLifecycleOwner, Observer { filter ->
                    if (filter.type == "show") {
                        request()
                    }
                })

                // Toggles between satellite and normal map types; the background and icon tint are
                // swapped with each toggle, green with white or white with black.
                rootView.btnSwitch.visibility = View.VISIBLE
                rootView.btnSwitch.setOnClickListener {
                    if (mGoogleMap?.mapType == GoogleMap.MAP_TYPE_SATELLITE) {
                        mGoogleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
                        it.background = ContextCompat.getDrawable(activity, R.drawable.round_green_8)
                        rootView.btnSwitch.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                    } else {
                        mGoogleMap?.mapType = GoogleMap.MAP_TYPE_SATELLITE
                        it.background = ContextCompat.getDrawable(activity, R.drawable.round_white_8)
                        rootView.btnSwitch.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                    }
                }
                // Hides the banner and jumps to Copenhagen; if the idle listener is installed, the
                // idle after this move sends a new request for that area.
                rootView.btnGoToDenmark.setOnClickListener {
                    reverseWarningAnimation()
                    mGoogleMap?.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                KOPENHAGEN_LATITUDE,
                                KOPENHAGEN_LONGITUDE
                            ), 13f
                        )
                    )
                }
                // Dismisses the banner without moving the camera.
                rootView.btnNo.setOnClickListener {
                    reverseWarningAnimation()
                }
                // Created inside the map callback because its observer clears this map.
                followItemStatusListener = setUpFollowItemListener(activity, p0)
                rootView.followItemStatusListener = followItemStatusListener
            }

        })
        // The sheet starts hidden and is expanded only by a marker click.
        bottomSheetBehavior = BottomSheetBehavior.from(rootView.llBottomSheet)
        closeBottomSheet()
        // Lets LiveData bound in the layout update the views.
        rootView.lifecycleOwner = this
        return rootView.root
    }

    /**
     * Geocoder.getFromLocation blocks, so it runs on a new thread and the banner change is posted
     * to the UI thread. If the activity is gone, nothing is posted. An empty address list or a
     * country code other than "DK" shows the warning, and "DK" hides it. For example, a centre in
     * Sweden gives "SE" and the warning slides in. Exceptions are only printed and leave the
     * banner as it was.
     */
    fun checkCountryCode(lat: Double, lon: Double) {
        Thread {
            try {
                val geocoder = Geocoder(activity, Locale.getDefault())
                val listAddresses = geocoder.getFromLocation(lat, lon, 1)
                activity?.runOnUiThread {
                    if (listAddresses.size > 0) {
                        val address = listAddresses[0]
                        if (address.countryCode != "DK") {
                            playWarningAnimation()
                        } else {
                            reverseWarningAnimation()
                        }
                    } else {
                        playWarningAnimation()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    /**
     * The banner is hidden when its top is tied to the parent's bottom, which puts it below the
     * screen. It is shown when its bottom is tied to the parent's bottom. This returns early if
     * the banner is already shown, so repeated calls run no extra transition.
     */
    private fun playWarningAnimation() {
        val params: ConstraintLayout.LayoutParams =
            llNoDenmarkLocale.layoutParams as ConstraintLayout.LayoutParams
        if (params.bottomToBottom == ConstraintLayout.LayoutParams.PARENT_ID) {
            return
        }
        // Makes the constraint swap below animate instead of jumping.
        TransitionManager.beginDelayedTransition(llNoDenmarkLocale)
        val set = ConstraintSet()
        // Clones the parent's current constraints so only the banner's anchors change when the set
        // is applied.
        set.clone(clMapNearestBy)
        set.clear(llNoDenmarkLocale.id, ConstraintSet.TOP)
        set.connect(
            llNoDenmarkLocale.id, ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0
        )
        set.applyTo(clMapNearestBy)
    }

    /**
     * Mirror of playWarningAnimation: it frees the bottom anchor and ties the banner's top to the
     * parent's bottom, and does nothing if it is already in that state.
     */
    fun reverseWarningAnimation() {
        val params: ConstraintLayout.LayoutParams =
            llNoDenmarkLocale.layoutParams as ConstraintLayout.LayoutParams
        if (params.topToBottom == ConstraintLayout.LayoutParams.PARENT_ID) {
            return
        }
        TransitionManager.beginDelayedTransition(llNoDenmarkLocale)
        val set = ConstraintSet()
        set.clone(clMapNearestBy)
        set.clear(llNoDenmarkLocale.id, ConstraintSet.BOTTOM)
        set.connect(
            llNoDenmarkLocale.id, ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0
        )
        set.applyTo(clMapNearestBy)
    }


    /**
     * Does nothing until the map is ready. It sends the four corners of the visible region (far
     * means the top of the screen, near the bottom), the user location and the current filter's
     * limit, type, order and private flag. The filter LiveData must already hold a value, or the
     * !! throws.
     */
    fun request() {
        mGoogleMap?.let {
            val visibleRegion = it.projection.visibleRegion
            val token = token
            nearByMapViewModel.requestNearByMap(
                token,
                visibleRegion.farLeft.latitude,
                visibleRegion.farLeft.longitude,
                visibleRegion.farRight.latitude,
                visibleRegion.farRight.longitude,
                visibleRegion.nearLeft.latitude,
                visibleRegion.nearLeft.longitude,
                visibleRegion.nearRight.latitude,
                visibleRegion.nearRight.longitude,
                location.latitude,
                location.longitude,
                filterViewModel.filterCloseBy.value!!.limit,
                filterViewModel.filterCloseBy.value!!.filterType,
                filterViewModel.filterCloseBy.value!!.filterOrder,
                filterViewModel.filterCloseBy.value!!.isCompaniesPrivate,
                object : NearByMapResult {
                    // Errors appear as a snackbar anchored to the list, and the current markers
                    // stay on the map.
                    override fun resultError(message: String) {
                        UiUtils.showSnackBar(
                            0, message,
                            rvCloseByItems, activity = activity
                        )
                    }


                    // A non-empty result hides the banner and redraws all markers. An empty result
                    // leaves the existing markers and only checks, from the region centre, whether
                    // the banner should show.
                    override fun resultSuccess(data: ArrayList<CloseByData>) {
                        if (data.isNotEmpty()) {
                            reverseWarningAnimation()
                            handleNewData(it, data)
                        } else {
                            checkCountryCode(
                                visibleRegion.latLngBounds.center.latitude,
                                visibleRegion.latLngBounds.center.longitude
                            )
                        }

                    }

                })
        }


    }

    /**
     * The lazy holder is read at once, so the activity-scoped listener is resolved immediately and
     * shared with other fragments of the activity. An id other than -1 updates the follow flag of
     * the first list item with that id and refreshes its row. An id of -1 clears every marker and
     * hides the sheet.
     */
    fun setUpFollowItemListener(
        activity: FragmentActivity,
        googleMap: GoogleMap
    ): FollowItemStatusListener {
        val followItemStatusListener =
            lazy {
                ViewModelProviders.of(activity)
                    .get(FollowItemStatusListener::class.java)
            }
        followItemStatusListener.value.followUpdateItem
            .observe(viewLifecycleOwner, Observer { data ->
                if (data.id != -1L) {
                    var item = closeByListViewModel.closeByItems.firstOrNull { e -> e.id == data.id }
                    item?.is_followed = data.is_followed
                    item?.let { adapter.refreshItemByPosition(it) }
                } else {
                    googleMap.clear()
                    closeBottomSheet()
                }
            })
        return followItemStatusListener.value
    }

    /**
     * Groups results by exact address string, one marker per group. For example, three companies
     * with two at "A" and one at "B" give two markers: "A" gets the mixed icon whatever its
     * private flags, and "B" gets the private or public icon. Each marker is placed at its group's
     * first item, whose lat and lng must be non-null, and its tag holds the whole group for
     * onMarkerClick. HashMap iteration gives no fixed marker order.
     */
    fun handleNewData(p0: GoogleMap, closeByDataResponse: ArrayList<CloseByData>) {
        val closeBys = HashMap<String, ArrayList<CloseByData>>()
        for (i in 0 until closeByDataResponse.size) {
            if (closeBys.containsKey(closeByDataResponse[i].address)) {
                closeBys[closeByDataResponse[i].address]?.add(closeByDataResponse[i])
            } else {
                closeBys[closeByDataResponse[i].address] =
                    arrayListOf(closeByDataResponse[i])
            }
        }
        // Old markers and the open sheet are removed before the new set is drawn.
        p0.clear()
        closeBottomSheet()
        if (closeBys.isNotEmpty()) {
            val markers = arrayListOf<Marker>()
            for (closeBy in closeBys) {
                val list = closeBy.value
                val m = p0.addMarker(MarkerOptions().position(LatLng(list[0].location.lat!!, list[0].location.lng!!)))
                if (list.size == 1) {
                    if (list[0].is_private) {
                        m.setIcon(generateBitmapDescriptorFromRes(R.drawable.ic_map_private))
                    } else {
                        m.setIcon(generateBitmapDescriptorFromRes(R.drawable.ic_map_public))
                    }
                } else {
                    m.setIcon(generateBitmapDescriptorFromRes(R.drawable.ic_map_mixed))
                }
                m.tag = list
                markers.add(m)
            }


            // Any exception from setUpMarkers is only logged, and the markers already added stay
            // on the map.
            try {
                setUpMarkers(markers, p0)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Replaces any earlier idle listener, so every pan, zoom or programmatic move that comes to
     * rest sends one request.
     */
    private fun setCameraListener() {
        mGoogleMap?.setOnCameraIdleListener(object : GoogleMap.OnCameraIdleListener {
            override fun onCameraIdle() {
                request()
            }
        })
    }

    /**
     * While this is unset, camera moves load no data.
     */
    private fun removeCameraListener() {
        mGoogleMap?.setOnCameraIdleListener(null)
    }

    /**
     * BitmapDescriptorFactory needs a bitmap, so the drawable is drawn into an ARGB_8888 bitmap at
     * its intrinsic size. A drawable without a positive intrinsic width and height makes
     * createBitmap throw.
     */
    private fun generateBitmapDescriptorFromRes(resId: Int): BitmapDescriptor {
        val drawable = ContextCompat.getDrawable(activity!!, resId)
        drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bm = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bm)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bm)
    }

    /**
     * Adds each marker's position to a LatLngBounds builder; it is called only with a non-empty
     * list from handleNewData.
     */
    private fun setUpMarkers(markers: List<Marker>, googleMap: GoogleMap) {
        val builder = LatLngBounds.Builder()
        for (m in markers) {
            builder.include(m.position)
        }
    }

    /**
     * The idle listener is removed first, so the camera move caused by the click does not reload
     * data, clear the markers and hide the sheet. The tag cast assumes every marker came from
     * handleNewData. Distances above 1000 are shown in km, so 2500 gives "2.50 km" and 800 gives
     * "800.00 m". Returning false keeps the map's default click behaviour.
     */
    override fun onMarkerClick(p0: Marker?): Boolean {
        removeCameraListener()
        closeBottomSheet()

        val closeBys = p0?.tag as ArrayList<CloseByData>
        closeByListViewModel.closeByItems = closeBys
        val distance = if (closeBys[0].distance/1000 > 1){
            String.format("%.2f", (closeBys[0].distance/1000f)) + " km"
        }else{
            String.format("%.2f", (closeBys[0].distance)) + " m"
        }
        tvDistance.text = (distance)
        tvAddress.text = (closeBys[0].address)
        adapter.setData(closeBys)
        removeCameraListener()
        // After 400 ms the sheet expands and the idle listener comes back, so a camera move
        // started by the click within that time triggers no request.
        Handler().postDelayed({
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            setCameraListener()
        }, 400)
        return false
    }


    /**
     * Adds a swipe button under each list row that follows or unfollows the company. swipeHelper
     * is declared before it is assigned so the button callbacks can refer to it, for example to
     * close the swiped row. The dimensions are converted to whole pixels.
     */
    private fun createSwipeListener(followViewModel: UpdateFollowingViewModel) {
        val cornerRadius = resources.getDimension(R.dimen.size_4).toInt()
        val buttonWidth = resources.getDimension(R.dimen.size_150).toInt()
        val swipeMargin = resources.getDimension(R.dimen.size_6).toInt()
        val sizeIcon  = resources.getDimension(R.dimen.size_22).toInt()
        var swipeHelper: SwipeHelper? = null
        swipeHelper = object : SwipeHelper(activity, rvCloseByItems, buttonWidth,swipeMargin) {
            override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>) {
                // Each row's itemView tag must hold its CloseByData, or this cast throws.
                val data = viewHolder.itemView.tag as CloseByData
                // Colour, label and icon all come from the row's current follow state: green with
                // "follow" when not followed, primary colour with "unfollow" when followed.
                val color = if (!data.is_followed) ContextCompat.getColor(
                    activity!!,
                    R.color.green_app
                )
                else
                    ContextCompat.getColor(
                        activity!!,
                        R.color.colorPrimary
                    )

                val text = if (!data.is_followed) getString(R.string.follow_2) else getString(
                    R.string.unfollow
                )
                val drawable = if (!data.is_followed)
                    context?.let { getBitmapFromVectorDrawable(it, R.drawable.ic_follow, sizeIcon) }
                else
                    context?.let { getBitmapFromVectorDrawable(it, R.drawable.ic_unfollow,sizeIcon) }

                underlayButtons.add(UnderlayButton(
                    text,
                    color,
                    drawable,
                    object : UnderlayButtonClickListener {
                        // Shows the row's progress bar and hides its chip while the request runs.
                        // The action sent is the opposite of the current state. On error the chip
                        // comes back and the message is shown.
                        override fun onClick(pos: Int) {
                            val progressView =
                                viewHolder.itemView.findViewById<ProgressBar>(R.id.progressBar)
                            val chip = viewHolder.itemView.findViewById<Chip>(R.id.chipFollow)
                            progressView.visibility = View.VISIBLE
                            chip.visibility = View.INVISIBLE
                            val action = if (data.is_followed) "unfollow" else "follow"
                            followViewModel.makeRequest(data.slug,data.id, "follow",action,object: FollowCallback{
                                override fun onSuccess() {
                                    // On success the list is redrawn, the swipe is closed, a
                                    // report is sent and a confirmation snackbar is shown before
                                    // the item state is flipped.
                                    adapter.notifyDataSetChanged()
                                    swipeHelper?.onSwiped(viewHolder, 3)
                                    sendFirebaseReport(
                                        activity!!, action, data.id,
                                        data.title, this@MapNearestByFragment::class.java.simpleName
                                    )
                                    UiUtils.showSnackbarWithIcon(
                                        rvCloseByItems, getString(R.string.you_are) + " "+
                                                getAction(action) + " " + data.title,
                                        getFloatByDimenName(
                                            context!!, R.dimen.float_1_2_to_1_6
                                        )
                                    )
                                    progressView.visibility = View.GONE
                                    val closeByData =
                                        viewHolder.itemView.tag as CloseByData
                                    // The flipped item is published through the activity-scoped
                                    // LiveData, so the observer from setUpFollowItemListener
                                    // updates the matching item in the list, and so does any other
                                    // observer in the activity.
                                    closeByData.index = pos
                                    closeByData.is_followed = !data.is_followed
                                    followItemStatusListener.followUpdateItem.value =
                                        closeByData
                                }

                                override fun onError(message: String) {
                                    progressView.visibility = View.GONE
                                    chip.visibility = View.VISIBLE
                                    showSnackBarError(rvCloseByItems,message)
                                }
                            })
                        }
                    },cornerRadius
                ))
            }
        }
        swipeHelper.attachSwipe()
    }

    /**
     * Allows up to five lines of snackbar text, so longer server messages wrap instead of being
     * cut short early.
     */
    fun showSnackBarError(rvCloseByItems: RecyclerView, message : String){
        val snackbar = Snackbar.make(rvCloseByItems, message, Snackbar.LENGTH_SHORT)
        val snackbarView = snackbar.view
        val mainTextView =
            snackbarView.findViewById<View>(R.id.snackbar_text) as TextView
        mainTextView.setMaxLines(5)
        snackbar.show()
    }

    /**
     * Makes the view visible and spins it around its centre once every 500 ms at constant speed,
     * repeating without end.
     */
    fun rotateOwnr(iv: View) {
        iv.visibility = View.VISIBLE
        val rotate = RotateAnimation(
            0f, 360f, RotateAnimation.RELATIVE_TO_SELF,
            0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.duration = 500
        rotate.interpolator = LinearInterpolator()
        rotate.repeatCount = Animation.INFINITE
        iv.startAnimation(rotate)
    }


    /**
     * Called from the layout binding; the view argument is not used.
     */
    override fun closeBottomSheet(view: View) {
        closeBottomSheet()
    }

    /**
     * Hiding rather than collapsing removes the sheet from the screen completely.
     */
    private fun closeBottomSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * The lifecycle forwards below keep MapView in step with the fragment; each one does nothing
     * once mMapView is null.
     */
    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }

    /**
     * The map is destroyed with the fragment's view and the field is cleared, so a later onDestroy
     * finds no MapView.
     */
    override fun onDestroyView() {
        mMapView?.onDestroy()
        mMapView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Forwarded so a MapView still held releases its resources together with the fragment.
        super.onDestroy()
        mMapView?.onDestroy()
    }

    /**
     * Passes the low-memory signal on so the map can release cached data.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        mMapView?.onLowMemory()
    }
}
