/*
 * Signed get_gift.php request with act "4" and only pal_id, without paging; GetGiftPageRequest
 * uses act "5" with pg and refresh.
 */
package network.requests

import app.api.ApiClient
import app.api.BaseRequest

class GetGiftListRequest(val userId: String): BaseRequest() {

    override var url: String = "/ajax/radio/get_gift.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["act"] = "4"
        params["pal_id"] = userId
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
