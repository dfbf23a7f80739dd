/*
 * Signed set_gift.php request with act "2" sending msg and pal_id for the gift identified by
 * uniq_id; SendGiftRequest uses act "1" with item_id and data_key.
 */
package network.requests

import app.api.ApiClient
import app.api.BaseRequest

class ResendGiftRequest(
    val uniqueId: String,
    val palId: String,
    val message: String
): BaseRequest() {

    override var url: String = "/ajax/radio/set_gift.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["act"] = "2"
        params["pal_id"] = palId
        params["msg"] = message
        params["uniq_id"] = uniqueId
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
