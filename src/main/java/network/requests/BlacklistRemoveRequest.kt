/*
 * Signed blacklist.php request with act "3" and the given pal_id; BlacklistAddRequest uses the
 * same URL with act "2".
 */
package network.requests

import app.api.ApiClient
import app.api.BaseRequest

class BlacklistRemoveRequest(val palId: String): BaseRequest() {

    override var url: String = "/ajax/radio/blacklist.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf("pal_id" to palId, "act" to "3")
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
