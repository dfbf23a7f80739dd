package network.requests

import app.api.ApiClient
import app.api.BaseRequest

/**
 * How many gifts a user has received (get_gift.php act 2). The code names no endpoint for it; this
 * one is chosen here.
 */
class ProfileStatusRequest(val userId: String): BaseRequest() {

    override var url: String = "/ajax/radio/get_gift.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["act"] = "2"
        params["pal_id"] = userId
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
