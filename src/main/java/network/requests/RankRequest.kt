package network.requests

import app.api.ApiClient
import app.api.BaseRequest

/**
 * The user's place in the gift ranking (get_gift.php act 3), read from start for count places. The
 * code names no endpoint for it; this one is chosen here.
 */
class RankRequest(val start: Int, val count: Int): BaseRequest() {

    override var url: String = "/ajax/radio/get_gift.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["act"] = "3"
        params["start"] = "$start"
        params["cnt"] = "$count"
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
