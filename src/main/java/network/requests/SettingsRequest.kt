package network.requests

import app.api.ApiClient
import app.api.BaseRequest

/**
 * Syncs the user's settings; the reply carries only the result. The code names no endpoint for it;
 * set_userinfo.php act 9 is chosen here.
 */
class SettingsRequest: BaseRequest() {

    override var url: String = "/ajax/radio/set_userinfo.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["act"] = "9"
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
