/*
 * Builds a signed request for one page of contacts, sending location, page number, refresh flag
 * and last sync time.
 */
package app.pal

import app.api.ApiClient
import app.api.BaseRequest

class UpdateContacts(
    val page: Int,
    val refresh: Boolean,
    val lat: String,
    val lon: String,
    val lastSyncTime: String
) : BaseRequest() {
    private var path: String = "/ajax/radio/contact.php"

    override fun getPath(): String {
        return path
    }

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf(
            "act" to "1",
            "lon" to lon,
            "lat" to lat,
            "pg" to "${page}",
            "refresh" to if (refresh) "1" else "0",
            "sync_time" to lastSyncTime,
        )

        return ApiClient.RequestSigner.sign(requestContext(), params)
    }
}
