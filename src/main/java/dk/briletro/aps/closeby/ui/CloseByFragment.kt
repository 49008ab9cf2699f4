/*
 * Shows a two-page pager, a list and a map of nearby places, which is built once the first single
 * location fix arrives. Each time the fragment becomes visible it checks location permission. If
 * permission is held, getLocation seeds both pages on the first fix; later fixes are posted to the
 * activity-scoped UpdateLocationViewModel only after a move of at least 100 metres. A denial puts
 * PermissionsViewModel into a try-again state whose button either asks for permission again or
 * opens app settings, and both paths come back through checkAndHandlePermissionResult. The filter
 * icon opens PopupFilterActivity, and an OK result posts the shared CURRENT_FILTER again.
 */
package dk.briletro.aps.closeby.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import dk.briletro.aps.R
import dk.briletro.aps.activity.PopupFilterActivity
import dk.briletro.aps.closeby.adapter.CloseByAdapter
import dk.briletro.aps.closeby.view.model.FilterTriggerViewModel
import dk.briletro.aps.closeby.view.model.PermissionsViewModel
import dk.briletro.aps.closeby.view.model.UpdateLocationViewModel
import dk.briletro.aps.databinding.FragmentClosebyBinding
import dk.briletro.aps.fragment.ParentFragment
import dk.briletro.aps.functionextensions.sendFirebaseReport
import dk.briletro.aps.model.Filter
import dk.briletro.aps.utils.Consts
import dk.briletro.aps.utils.SingleShotLocationProvider

class CloseByFragment : ParentFragment() {
    private lateinit var binding: FragmentClosebyBinding
    private lateinit var adapter: CloseByAdapter
    private lateinit var locationViewModel: UpdateLocationViewModel
    /**
     * Last accepted position. Until the first fix both coordinates stay 0.0, and getLocation reads
     * that as "no fix yet" when deciding whether to build the pages or to measure a move.
     */
    private var mLocation = Location("")
    /**
     * Scoped to the activity, so any fragment that gets FilterTriggerViewModel from the same
     * activity shares filterCloseBy. Being lazy, it is resolved on first use in onCreateView, when
     * the activity is attached.
     */
    private val filterViewModel by lazy {
        ViewModelProviders.of(activity!!).get(FilterTriggerViewModel::class.java)
    }

    companion object {
        /**
         * Held in the companion, so one Filter object is shared by every instance of this
         * fragment. It is published in onCreateView and again after an OK filter result.
         */
        val CURRENT_FILTER = Filter()
        /**
         * Request code matched in onActivityResult to recognise the filter popup's result.
         */
        const val ACTIVITY_FILTER = 1931
        fun newInstance(): CloseByFragment {
            return CloseByFragment()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Runs on every visibility change to true. Without permission, the system dialog is shown
        // instead and its answer arrives in onRequestPermissionsResult.
        if (isVisibleToUser) {
            if (checkLocationPermission(activity!!, true)) {
                getLocation()
            }
        }

        if (isVisibleToUser) {
            activity?.let {
                sendFirebaseReport(it, "screen_view_close_by", screenName = javaClass.simpleName)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_closeby, container, false)
        // Sets the filter LiveData to the shared filter on each view creation, before the binding
        // reads it.
        filterViewModel.filterCloseBy.value = CURRENT_FILTER
        binding.filter = filterViewModel
        binding.adapter = createAdapter()
        binding.manager = activity?.supportFragmentManager
        val viewModel = ViewModelProviders.of(this).get(PermissionsViewModel::class.java)
        binding.viewModel = viewModel
        // The spinner stays visible until a fix arrives or a permission denial hides it.
        binding.viewModel?.loadingVisibility?.value = View.VISIBLE

        activity?.let {
            locationViewModel = ViewModelProviders.of(it).get(UpdateLocationViewModel::class.java)
        }

        binding.ivFilter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Page 0 is the list and any other page is the map; the popup learns which one
                // through EXTRA_FILTER_TYPE.
                val item = binding.viewpagerCloseBy.currentItem
                val intent = Intent(activity, PopupFilterActivity::class.java).apply {
                    if (item == 0) {
                        putExtra("EXTRA_FILTER_TYPE", "LIST")
                    } else {
                        putExtra("EXTRA_FILTER_TYPE", "MAP")
                    }
                }

                startActivityForResult(intent, ACTIVITY_FILTER)
            }
        })
        // Without a lifecycle owner, LiveData-bound views in the layout would not update.
        binding.lifecycleOwner = this
        return binding.root
    }

    private fun getLocation() {
        SingleShotLocationProvider.requestSingleUpdate(activity!!, object : SingleShotLocationProvider.LocationCallback {
            override fun onNewLocationAvailable(location: SingleShotLocationProvider.GPSCoordinates) {
                // On the first fix the pages are created with this location as their argument, so
                // nothing is posted to locationViewModel.
                if (mLocation.latitude == 0.0 && mLocation.longitude == 0.0) {
                    copyLocData(location)
                    updateAdapter(mLocation)
                } else {
                    // distanceBetween writes metres into fs[0]. A fix 0.001° of latitude away is
                    // about 111 m and is published, while one 0.0005° away (about 56 m) is dropped
                    // and mLocation keeps the older point, so small moves add up until they reach
                    // 100 m from it.
                    val fs = floatArrayOf(0.0f)
                    Location.distanceBetween(
                        location.latitude, location.longitude,
                        mLocation.latitude, mLocation.longitude, fs
                    )
                    // Only publish the new location after a move of at least 100 metres
                    if (fs[0] >= 100) {
                        copyLocData(location)
                        // Observers receive a copy of mLocation, so later fixes do not change it.
                        locationViewModel.location.postValue(Location(mLocation))
                    }
                }
                // Loading is hidden after every fix, including one that was not published.
                binding.viewModel?.loadingVisibility?.value = View.GONE
            }
        })
    }

    /**
     * Only latitude and longitude are overwritten; the object itself is reused.
     */
    private fun copyLocData(loc: SingleShotLocationProvider.GPSCoordinates) {
        mLocation.latitude = loc.latitude
        mLocation.longitude = loc.longitude
    }

    private fun checkLocationPermission(activity: Activity, isToShowDialog: Boolean): Boolean {
        // Below API 23 permissions are granted at install, so there is no runtime check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        // Both fine and coarse location must be granted; if either is missing, the code falls
        // through to the request.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        // With isToShowDialog false the method only reports the state;
        // checkAndHandlePermissionResult calls it this way after returning from settings.
        if (isToShowDialog) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                Consts.LOCATION_PERMISSION_REQUEST
            )
        }
        return false
    }

    private fun updateAdapter(location: Location?) {
        location?.let {
            // Pages are added only once. Later calls, for example after permission is granted
            // again, find two pages and do nothing.
            if (adapter.count == 0) {
                adapter.addFragment(CompanyListFragment.newInstance(it), getString(R.string.list))
                adapter.addFragment(MapNearestByFragment.newInstance(it), getString(R.string.map_str))
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun createAdapter(): CloseByAdapter {
        // Stored in the field because updateAdapter adds pages to this same instance.
        adapter = CloseByAdapter(activity!!.supportFragmentManager)
        return adapter
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == Consts.LOCATION_PERMISSION_REQUEST) {
            // Only the first entry, fine location in request order, is checked here;
            // checkAndHandlePermissionResult then checks both permissions again.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkAndHandlePermissionResult()
            } else {
                // A rationale of true means the dialog can still be shown, so the button asks
                // again. Once the user has chosen not to be asked, it is false and the button
                // opens app settings instead.
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                    || shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
                ) {
                    binding.viewModel?.message?.value = getString(R.string.allow_permission_location)
                    binding.viewModel?.btnName?.value = getString(R.string.allow)
                } else {
                    binding.viewModel?.message?.value = getString(R.string.open_app_settings)
                    binding.viewModel?.btnName?.value = getString(R.string.open)
                }
                binding.viewModel?.tryAgainVisibility?.value = View.VISIBLE
                binding.viewModel?.loadingVisibility?.value = View.GONE
                showTryAgain()
            }
        }
    }

    private fun checkAndHandlePermissionResult() {
        if (checkLocationPermission(activity!!, false)) {
            binding.viewModel?.loadingVisibility?.value = View.VISIBLE
            getLocation()
            if (binding.viewModel?.tryAgainVisibility?.value == View.VISIBLE) {
                binding.viewModel?.tryAgainVisibility?.value = View.GONE
            }
        }
    }

    private fun showTryAgain() {
        // The observer is registered once per view, so repeated denials reuse it rather than
        // stacking handlers.
        if (!binding.viewModel?.tryAgainListener?.hasObservers()!!) {
            binding.viewModel?.tryAgainListener?.observe(viewLifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(value: Boolean?) {
                    // The action is chosen by comparing the button label with the strings set in
                    // onRequestPermissionsResult.
                    if (binding.viewModel?.btnName?.value == getString(R.string.open)) {
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:dk.briletro.aps")
                        )
                        startActivityForResult(intent, Consts.APP_SETTINGS_REQUEST)
                    } else if (binding.viewModel?.btnName?.value == getString(R.string.allow)) {
                        checkLocationPermission(activity!!, true)
                    }
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Permission is checked again whatever resultCode the settings screen returns.
        if (requestCode == Consts.APP_SETTINGS_REQUEST) {
            checkAndHandlePermissionResult()
        } else if (requestCode == ACTIVITY_FILTER && resultCode == Activity.RESULT_OK) {
            // Posts the same object again, so observers run and read the current filter even
            // though the reference is unchanged.
            filterViewModel.filterCloseBy.postValue(CURRENT_FILTER)
        }
    }
}
