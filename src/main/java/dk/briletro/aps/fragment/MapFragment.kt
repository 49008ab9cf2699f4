/*
 * Shows a list of addresses as markers on a Google map and moves the camera to fit them.
 * newInstance stores the list in the arguments, and onCreateView reads it back, creates the
 * MapView and waits for the map asynchronously. When the map is ready, each address gets a marker
 * and setUpMarkers positions the camera. The lifecycle overrides forward each event to the
 * MapView, which needs them to run.
 */
package dk.briletro.aps.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import dk.briletro.aps.R
import dk.briletro.aps.model.DataListAddresses
import dk.briletro.aps.utils.UiUtils
import timber.log.Timber

class MapFragment : Fragment() {

    private var mMapView: MapView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_map, container, false)
        // The !! throws if the arguments lack EXTRA_DATA, so the fragment must be created through
        // newInstance.
        val data = arguments?.getParcelableArrayList<DataListAddresses>(EXTRA_DATA)!!

        mMapView = rootView.findViewById<MapView>(R.id.mapView)
        mMapView?.onCreate(savedInstanceState)

        mMapView?.onResume()

        try {
            MapsInitializer.initialize(activity!!.applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mMapView?.getMapAsync { mMap ->
            val list = ArrayList<Marker>()
            // Each address is handled in its own try, so one bad entry is skipped and the rest
            // still get markers.
            for (it in data) {
                try {
                    val marker = mMap
                            ?.addMarker(
                                    MarkerOptions()
                                            .icon(if (it.period.to.isEmpty()) {
                                                // An empty period.to gives a green marker; any other
                                                // value gives a red one.
                                                BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)
                                            } else {
                                                BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)
                                            })
                                            .position(LatLng(it.location.lat!!, it.location.lng!!))
                                            .title("${it.address.address_1} ${it.address.address_2}")
                            )
                    // A null from addMarker makes this throw, and the catch drops that address
                    // from the list.
                    list.add(marker!!)
                } catch (e: Exception) {
                    UiUtils.handleThrowable(e, null, false)
                }
            }

            // With no markers the else branch builds empty bounds, which throws, and this catch
            // only logs it, leaving the camera where it was.
            try {
                setUpMarkers(list, mMap)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        return rootView
    }

    // set bounds to markers
    private fun setUpMarkers(markers: List<Marker>, googleMap: GoogleMap) {
        // A single marker would give zero-size bounds, so the camera centres on it at a fixed zoom
        // of 12 instead.
        if (markers.size == 1) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(markers[0].position.latitude, markers[0].position.longitude), 12f))
        } else {
            // The dimension resource is returned in pixels and truncated to an Int to use as the
            // bounds padding.
            val padding = activity
                    ?.resources
                    ?.getDimension(R.dimen.size_30)!!
                    .toInt()

            val builder = LatLngBounds.Builder()
            markers.forEach {
                builder.include(it.position)
            }
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding))
        }
    }

    //<editor-fold desc="IMPLEMENTATION GOOGLE_MAP">
    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mMapView?.onLowMemory()
    }
    //</editor-fold>

    companion object {
        const val EXTRA_DATA: String = "EXTRA_DATA"

        /**
         * Puts the address list under EXTRA_DATA so that onCreateView can read it back, including
         * after the fragment is recreated.
         */
        fun newInstance(data: ArrayList<DataListAddresses>): MapFragment {
            val mFragment = MapFragment()

            val args = Bundle()
            args.putParcelableArrayList(EXTRA_DATA, data)
            mFragment.arguments = args

            return mFragment
        }
    }
}
