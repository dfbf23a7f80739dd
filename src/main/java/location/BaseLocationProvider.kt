/*
 * Turns platform Location fixes into updates of a shared MapMarker and exposes that marker as a
 * map overlay item. Subclasses pass fixes to acceptLocation, which drops null and mock fixes.
 * updateLocation then ignores movements below a tiny tolerance. A fix that passes is kept in
 * lastLocation, announced with a timestamp on the badge subject, reverse-geocoded into a one-line
 * address and written to locationData.
 */
package location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.text.TextUtils
import app.util.LogTags
import app.util.Logger
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.subjects.PublishSubject
import prefs.SharedPrefsSettings
import java.util.Date
import java.util.Locale
import kotlin.math.abs

abstract class BaseLocationProvider(
    val context: Context,
    var locationData: MapMarker,
    val store: SharedPrefsSettings
) : MapOverlayItem {
    override fun getLatitude(): Double {
        return locationData.getLatitude()
    }

    override fun getLongitude(): Double {
        return locationData.getLongitude()
    }

    override fun isSelected(): Boolean {
        // A position of exactly 0.0, 0.0 counts as no position yet, so the item stays unselected
        // until a fix arrives.
        return getLatitude() != 0.0 || getLongitude() != 0.0
    }

    /**
     * Stamped on every acceptLocation call, including calls whose fix is null or mocked.
     */
    var lastUpdateTime: Date? = null
    override fun getBadge(): PublishSubject<Date> {
        return subject;
    }

    var lastLocation: Location? = null
    val subject: PublishSubject<Date> = PublishSubject.create()

    val updateThreshold = 21000 / 70

    fun updateLocation(location: Location) {
        // The fix is compared with locationData's coordinates, not with lastLocation. With a
        // stored latitude of 10.0 and an unchanged longitude, 10.000001 (difference 0.000001) is
        // ignored, while 10.00001 is applied.
        val latitude = location.latitude
        val longitude = location.longitude

        // Only react when the position moved beyond a small tolerance
        if (abs(latitude - getLatitude()) > 0.000002
            || abs(longitude - getLongitude()) > 0.000002
        ) {
            Logger.log("${LogTags.tag(this)} user location $latitude, $longitude")

            lastLocation = location
            // The badge fires before the address lookup and setPosition. Subscribers that react at
            // once see the new lastLocation, while getLatitude still returns the previous
            // coordinates.
            getBadge().onNext(Date())
            val address = resolveAddress(latitude, longitude)
            locationData.setPosition(
                latitude,
                longitude, address
            )
        }
    }

    /**
     * Asks the platform Geocoder for one result, synchronously on the calling thread, and joins
     * its address lines with ", ", so lines A and B give "A, B". Returns null when there is no
     * result or the lookup throws. Returns an empty string when the address has no lines (max
     * index -1).
     */
    fun resolveAddress(latitude: Double, longitude: Double): String? {
        try {
            val geoCoder: Geocoder = Geocoder(context, Locale.getDefault())
            val addressList: List<Address?>? = geoCoder.getFromLocation(latitude, longitude, 1)
            if (addressList != null && !addressList.isEmpty()) {
                val address: Address? = addressList.get(0)
                var plainAddress: String = ""

                val numLines: Int = address!!.getMaxAddressLineIndex()
                if (numLines >= 0) {
                    for (i in 0..numLines) {
                        if (TextUtils.isEmpty(plainAddress)) {
                            plainAddress = address.getAddressLine(i)
                        } else {
                            plainAddress += ", " + address.getAddressLine(i)
                        }
                    }
                }
                Logger.log("${LogTags.tag(this)} Address from location: $plainAddress")
                return plainAddress
            } else {
                Logger.log("${LogTags.tag(this)} Failed to get addresses from location")
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
        return null;
    }

    /**
     * Returns true only for a non-null fix that is not mocked, though updateLocation may still
     * ignore it as too small a move.
     */
    fun acceptLocation(location: Location?): Boolean {
        lastUpdateTime = Date()
        if (location != null) {
            if (!isMockLocation(location)) {
                updateLocation(location)
                return true
            } else {
                Logger.log("${LogTags.tag(this)} Mock location returned")
            }
        }
        return false
    }

    fun isMockLocation(location: Location): Boolean {
        // API 31 (S) and later expose isMock, while older releases use isFromMockProvider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            return location.isMock
        else
            return location.isFromMockProvider
    }

    val hasLocationPermission: Boolean
        get() = (isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                || isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION))

    fun isPermissionGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }
}
