/*
 * Holds one marker's coordinates and address title and announces each setPosition with a timestamp
 * on a ReplaySubject of size one, so a late subscriber still receives the most recent change.
 * Calling setLatitude, setLongitude or setAddress on its own emits nothing.
 */
package location

import io.reactivex.rxjava3.subjects.ReplaySubject
import java.util.Date

class LocationData : MapMarker {
    val icon: ReplaySubject<Date> = ReplaySubject.createWithSize(1)
    override fun icon(): ReplaySubject<Date> = icon
    private var latitude: Double = 0.0
    override fun getLatitude(): Double {
        return latitude
    }

    private var longitude: Double = 0.0
    override fun getLongitude(): Double {
        return longitude
    }

    /**
     * Coordinates 0.0, 0.0 mean no position has been set.
     */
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

    override fun setPosition(lat: Double, lon: Double, address: String?) {
        setLatitude(lat)
        setLongitude(lon)
        setAddress(address)
        icon.onNext(Date())
    }

    fun setLatitude(lat: Double) {
        latitude = lat
    }

    fun setLongitude(lon: Double) {
        longitude = lon
    }
}
