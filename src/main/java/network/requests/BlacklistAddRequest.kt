/*
 * Signed blacklist.php request with act "2" and the given pal_id; BlacklistRemoveRequest uses the
 * same URL with act "3".
 */
package network.requests

import app.api.ApiClient
import app.api.BaseRequest

class BlacklistAddRequest(val palId: String): BaseRequest() {

    override var url: String = "/ajax/radio/blacklist.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf("pal_id" to palId, "act" to "2")
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
