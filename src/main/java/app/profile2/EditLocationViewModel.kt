/*
 * Backs the location privacy screen with Compose state for loading, country name, location
 * sharing, distance hiding and permission denial, seeded in init from the session's user settings
 * and shared preferences. requestLocation raises a one-shot flag and asks locationMgr for updates.
 * The subscription to locationMgr.getBadge() made in init consumes that flag on the next emission
 * and calls lookupCountry. That call sends the coordinates through userDataSource and writes the
 * returned country name into both the session settings and screen state. Every Rx subscription
 * goes into the inherited queue, and failures surface through showMessage.
 */
package app.profile2

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.mutableStateOf
import app.R
import app.chat.base.SnackbarQueueViewModel
import app.session.SessionManager2
import app.user.UserDataSource
import location.MapOverlayItem
import prefs.PrefKey
import prefs.SharedPrefsSettings
import androidx.core.content.ContextCompat
import java.util.Locale

class EditLocationViewModel(
    private val appContext: Context,
    private val locationMgr: MapOverlayItem,
    private val userDataSource: UserDataSource,
    private val sessionMgr: SessionManager2,
    private val prefsStore: SharedPrefsSettings
) : SnackbarQueueViewModel() {

    /**
     * Turned on by requestLocation and turned off only when lookupCountry finishes, so it stays
     * true until the next location emission triggers that lookup.
     */
    private val loading = mutableStateOf<Boolean>(false)
    private val countryName = mutableStateOf<String>("")
    private val locationEnabled = mutableStateOf<Boolean>(true)
    private val distanceDisabled = mutableStateOf<Boolean>(false)
    private val permissionDenied = mutableStateOf<Boolean>(false)
    // Set while a location fix is requested; the next location update then looks up the country
    private var locationFixed = false

    init {
        val user = sessionMgr.store().getUserSettings()
        user?.let { u ->
            locationEnabled.value = !u.geoCountryDisabled
            // When sharing is disabled, the stored country name is ignored and the field stays
            // empty.
            if (!u.geoCountryDisabled) {
                countryName.value = u.geoCountryName ?: ""
            }
        }
        // The preference is stored as the string "1" or "0"; a missing or any other value reads as
        // distance not disabled.
        distanceDisabled.value = prefsStore.get(PrefKey.PRIVACY_DISABLE_DISTANCE.getKey()) == "1"
        queue.add(locationMgr.getBadge().subscribe {
            // Check-and-clear makes only the first emission after a requestLocation call run a
            // lookup; emissions with no pending request are ignored.
            if (locationFixed) {
                locationFixed = false
                lookupCountry()
            }
        })
    }

    fun isDistanceDisabled(): Boolean = distanceDisabled.value

    fun getCountryName(): String = countryName.value

    fun isLocationEnabled(): Boolean = locationEnabled.value

    fun isPermissionDenied(): Boolean = permissionDenied.value

    fun setLocationEnabled(value: Boolean) {
        locationEnabled.value = value
    }

    fun setPermissionDenied(value: Boolean) {
        permissionDenied.value = value
    }

    fun resetPermissionDenied() {
        permissionDenied.value = false
    }

    fun isLoading(): Boolean = loading.value

    fun hasLocationPermission(): Boolean {
        val permissionFine = ContextCompat.checkSelfPermission(
            appContext, Manifest.permission.ACCESS_FINE_LOCATION
        )
        val permissionCoarse = ContextCompat.checkSelfPermission(
            appContext, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Either permission suffices, so an approximate-only grant still counts as permitted.
        return permissionFine == PackageManager.PERMISSION_GRANTED ||
                permissionCoarse == PackageManager.PERMISSION_GRANTED
    }

    fun openAppSettings() {
        val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", appContext.packageName, null)
            // Needed because the activity is started from a plain Context rather than an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        appContext.startActivity(settingsIntent)
    }

    fun updateLocationSettings(value: Boolean) {
        // The switch state changes before the server replies and is not rolled back if
        // updateLocationSharing fails; only a message is shown.
        locationEnabled.value = value
        updateLocationSharing(value)
    }

    fun updateLocationSharing(enabled: Boolean) {
        val d = userDataSource
            .updateGeoCountryEnabled(enabled)
            .subscribe({
                val user = sessionMgr.store().getUserSettings()
                // The cached session settings are changed only after the server accepts the
                // update.
                user?.geoCountryDisabled = !enabled
                if (!enabled) {
                    countryName.value = ""
                }
            }, { e: Throwable ->
                val msg = e.localizedMessage ?: appContext.getString(R.string.error)
                showMessage(msg)
            })
        queue.add(d)
    }

    fun updateDistanceDisabled(value: Boolean) {
        distanceDisabled.value = value
        prefsStore.setString(PrefKey.PRIVACY_DISABLE_DISTANCE.getKey(), if (value) "1" else "0")

        // Hiding distance sends "0","0" instead of real coordinates; un-hiding fetches a fresh fix
        // so real coordinates are sent again.
        if (value) {
            checkUserLocation()
        } else {
            requestLocation()
        }
    }

    fun requestLocation() {
        // Without permission, the code only flags the denial for the UI; loading and the pending
        // flag stay unchanged.
        if (!hasLocationPermission()) {
            permissionDenied.value = true
            return
        }
        loading.value = true
        locationFixed = true
        locationMgr.requestLocationUpdates()
    }

    fun checkUserLocation() {
        val d = userDataSource
            .updateLocation("0", "0")
            .subscribe({ _: String ->
                // Distance disabled
            }, { e: Throwable ->
                val msg = e.localizedMessage ?: appContext.getString(R.string.error)
                showMessage(msg)
            })
        queue.add(d)
    }

    fun lookupCountry() {
        // Locale.US keeps a dot as the decimal separator whatever the device locale, for example
        // 52.5200066 becomes "52.520007" rather than "52,520007".
        val lat = "%.6f".format(Locale.US, locationMgr.getLatitude())
        val lon = "%.6f".format(Locale.US, locationMgr.getLongitude())
        val d = userDataSource
            .updateLocation(lat, lon)
            .doFinally(this@EditLocationViewModel::finishLoading)
            .subscribe({ countryName: String ->
                val user = sessionMgr.store().getUserSettings()
                // A successful lookup also marks sharing enabled and configured in the cached
                // settings.
                user?.geoCountryDisabled = false
                user?.geoCountryConfigured = true
                user?.geoCountryName = countryName
                this@EditLocationViewModel.countryName.value = countryName
                setVisible(false)
            }, { e: Throwable ->
                loading.value = false
                val msg = e.localizedMessage ?: appContext.getString(R.string.profile_update_location_failed)
                showMessage(msg)
            })
        queue.add(d)
    }

    private fun finishLoading() {
        loading.value = false
    }
}
