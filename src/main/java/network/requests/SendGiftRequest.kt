/*
 * Signed set_gift.php request with act "1" naming the item, the recipient pal_id and msg, plus a
 * derived data_key.
 */
package network.requests

import app.api.ApiClient
import app.api.BaseRequest
import app.util.CryptoUtils

class SendGiftRequest(
    val senderId: Int,
    val palId: String,
    val itemId: String,
    val message: String
): BaseRequest() {

    override var url: String = "/ajax/radio/set_gift.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["act"] = "1"
        params["pal_id"] = palId
        params["item_id"] = itemId
        params["msg"] = message
        // The input is the session secret followed by senderId, itemId and palId in that order;
        // e.g. senderId 7, itemId "a" and palId "b" append "7ab" to the secret.
        params["data_key"] =
            CryptoUtils.buildKeyLeftRight(session().secret() + senderId + itemId + palId)
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
