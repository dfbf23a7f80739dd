package location

import he.c_2
import java.util.Date

/**
 * Starts at 0,0 with no address, which counts as not visible.
 */
class LocationData : MapMarker {
    override val icon: c_2<Date?> = c_2.M(1)
    private var latitude: Double = 0.0
    override fun getLatitude(): Double {
        return latitude
    }

    private var longitude: Double = 0.0
    override fun getLongitude(): Double {
        return longitude
    }

    override fun isVisible(): Boolean {
        return getLatitude() != 0.0 || getLongitude() != 0.0
    }

    private var address: String? = null
    override fun getTitle(): String? {
        return address
    }

    fun setAddress(address: String?) {
        this.address = address
    }

    /**
     * The icon is stamped only after position and address are all set, so observers never see a
     * half-updated marker.
     */
    override fun setPosition(lat: Double, lon: Double, address: String?) {
        setLatitude(lat)
        setLongitude(lon)
        setAddress(address)
        icon.f(Date())
    }

    fun setLatitude(lat: Double) {
        latitude = lat
    }

    fun setLongitude(lon: Double) {
        longitude = lon
    }
}
