/*
 * Signed get_album.php request with act "1" for pal_id userId, with page as pg and refresh as "1"
 * or "0"; e.g. page 2 with refresh false gives pg=2, refresh=0.
 */
package network.requests

import app.api.ApiClient
import app.api.BaseRequest

class ListAlbumsRequest(
    val userId: String,
    val page: Int,
    val refresh: Boolean
): BaseRequest() {

    override var url: String = "/ajax/radio/get_album.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["act"] = "1"
        params["pal_id"] = userId
        params["pg"] = "$page"
        params["refresh"] = if (refresh) "1" else "0"
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
