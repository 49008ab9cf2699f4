package dk.briletro.aps.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper

/**
 * Asks the platform LocationManager for one location fix. The caller must hold the location
 * permission.
 */
object SingleShotLocationProvider {

    interface LocationCallback {
        fun onNewLocationAvailable(location: GPSCoordinates)
    }

    class GPSCoordinates(var latitude: Double, var longitude: Double)

    /**
     * The network provider is used when it is enabled, otherwise GPS. The callback runs once on
     * the main thread. With both providers disabled nothing is requested and the callback never
     * runs.
     */
    @SuppressLint("MissingPermission")
    fun requestSingleUpdate(context: Context, callback: LocationCallback) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val provider = when {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
            else -> return
        }
        locationManager.requestSingleUpdate(provider, object : LocationListener {
            override fun onLocationChanged(location: Location) {
                callback.onNewLocationAvailable(GPSCoordinates(location.latitude, location.longitude))
            }

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

            override fun onProviderEnabled(provider: String) {}

            override fun onProviderDisabled(provider: String) {}
        }, Looper.getMainLooper())
    }
}
