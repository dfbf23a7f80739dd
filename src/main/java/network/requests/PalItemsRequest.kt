package network.requests

import app.api.ApiClient
import app.api.BaseRequest
import app.profile.UserType

/**
 * One page of the users near the given position (get_userlist.php with the nearby list's act).
 * Without a known position, lat and lon are left out.
 */
class PalItemsRequest(val page: Int, val lat: String?, val lon: String?): BaseRequest() {

    override var url: String = "/ajax/radio/get_userlist.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["act"] = "${UserType.NEARBY.code}"
        params["pg"] = "$page"
        lat?.let { params["lat"] = it }
        lon?.let { params["lon"] = it }
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
