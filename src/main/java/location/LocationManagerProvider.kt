/*
 * Drives BaseLocationProvider from the platform LocationManager, registering this object as
 * listener on the first provider that is enabled and permitted, in the order GPS, network,
 * passive. Construction starts that search only when a location permission is held. Each callback
 * passes the fix to acceptLocation and then removes all updates, so after the first delivered fix
 * nothing more arrives until isEnabled or requestProviderUpdates runs again.
 */
package location

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import app.util.Logger
import prefs.SharedPrefsSettings

class LocationManagerProvider(
    context: Context,
    locationData: MapMarker,
    store: SharedPrefsSettings
) : BaseLocationProvider(context, locationData, store), LocationListener {
    val locationManager: LocationManager?
    val minTime: Long = 60000
    /**
     * Together with minTime of 60000 ms, these are the minimum time and the minimum distance in
     * metres between updates, as passed to requestLocationUpdates.
     */
    val minDistance: Float = 10.0f

    init {
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (hasLocationPermission) {
            isEnabled()
        }
    }

    // Tries each provider in turn and subscribes to the first usable one
    override fun isEnabled(): Boolean {
        // The network provider accepts whichever of fine or coarse permission is granted, while
        // GPS and passive require fine.
        val locationManager = locationManager
        return (locationManager == null
                || tryProvider(
            locationManager,
            LocationManager.GPS_PROVIDER,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
                || tryProvider(
            locationManager,
            LocationManager.NETWORK_PROVIDER,
            if (isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) Manifest.permission.ACCESS_FINE_LOCATION
            else Manifest.permission.ACCESS_COARSE_LOCATION
        )
                || tryProvider(
            locationManager,
            LocationManager.PASSIVE_PROVIDER,
            Manifest.permission.ACCESS_FINE_LOCATION
        ))
    }

    fun tryProvider(
        locationManager: LocationManager,
        provider: String,
        permission: String
    ): Boolean {
        return (locationManager.isProviderEnabled(provider)
                && isPermissionGranted(permission)
                && requestProviderUpdates(provider))
    }

    fun requestProviderUpdates(provider: String): Boolean {
        try {
            val locationManager = locationManager ?: return false
            if (!locationManager.isProviderEnabled(provider))
                return false
            if (!hasLocationPermission) return false
            if (hasLocationPermission) {
                // Callbacks are delivered on the main looper's thread.
                locationManager.requestLocationUpdates(
                    provider,
                    minTime,
                    minDistance,
                    this,
                    Looper.getMainLooper()
                )
                // The result reflects only whether the cached last known fix was accepted. A
                // provider with no cached fix stays registered but returns false, so isEnabled
                // goes on to try the next provider. Exceptions are logged and yield false.
                return acceptLocation(locationManager.getLastKnownLocation(provider))
            }
            return false
        } catch (e: Exception) {
            Logger.logError(e)
            return false
        }
    }

    fun stopUpdates() {
        locationManager?.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        acceptLocation(location)
        stopUpdates()
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }
}
