/*
 * Signed update_pos.php request sending lat and lon exactly as the caller formatted them, with no
 * act parameter.
 */
package network.requests

import app.api.ApiClient
import app.api.BaseRequest

class UpdatePositionRequest(val lat: String, val lon: String): BaseRequest() {

    override var url: String = "/ajax/radio/update_pos.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["lat"] = lat
        params["lon"] = lon
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
