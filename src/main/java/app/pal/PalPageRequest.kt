/*
 * Builds the request for one page of the friend-request list. The page number and two flags are
 * sent as text, with each flag written as "1" or "0", and the map is signed before it is returned.
 */
package app.pal

import app.api.ApiClient
import app.api.BaseRequest

/**
 * One page of the friend-request list (parsed as responses.UserListResponse).
 */
class PalPageRequest(val refresh: Boolean, val page: Int, val fromFlag: Boolean) : BaseRequest() {
    private var path: String = "/ajax/radio/get_friendreq.php"

    override fun getPath(): String {
        return path
    }

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf(
            "pg" to "$page",
            "from_flg" to if (fromFlag) "1" else "0",
            "refresh" to if (refresh) "1" else "0",
        )

        // What goes out is the map that the signer returns for this request's context, not the raw
        // params.
        return ApiClient.RequestSigner.sign(requestContext(), params)
    }
}
