package network.requests

import app.api.ApiClient
import app.api.BaseRequest

/** Shows or hides the user's country (set_geo.php: val "1" shows it, "0" hides it). */
class VisibilityRequest(val visible: Boolean): BaseRequest() {

    override var url: String = "/ajax/radio/set_geo.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["val"] = if (visible) "1" else "0"
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
