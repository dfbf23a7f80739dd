package network.requests

import app.api.ApiClient
import app.api.BaseRequest

/**
 * One page of the users the user has blocked. Shares blacklist.php with BlacklistAddRequest (act 2)
 * and BlacklistRemoveRequest (act 3); act 1 lists them. The code names no endpoint for it; this one
 * is chosen here.
 */
class FetchPageRequest(val page: Int, val refresh: Boolean): BaseRequest() {

    override var url: String = "/ajax/radio/blacklist.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["act"] = "1"
        params["pg"] = "$page"
        params["refresh"] = if (refresh) "1" else "0"
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
