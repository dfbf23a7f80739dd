/*
 * Signed get_gift.php request with act "5" for pal_id userId, with page as pg and refresh as "1"
 * or "0"; e.g. page 3 with refresh true gives pg=3, refresh=1.
 */
package network.requests

import app.api.ApiClient
import app.api.BaseRequest

class GetGiftPageRequest(
    val userId: String,
    val page: Int,
    val refresh: Boolean
): BaseRequest() {

    override var url: String = "/ajax/radio/get_gift.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["act"] = "5"
        params["pal_id"] = userId
        params["pg"] = "$page"
        params["refresh"] = if (refresh) "1" else "0"
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
