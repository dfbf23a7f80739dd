/*
 * Builds the act_friendreq.php call; act is always "8", and buildParams signs the map with
 * clientInfo() before returning it.
 */
package app.radio.request

import app.api.ApiClient
import app.api.BaseRequest

class FriendRequest(private val palId: String, private val accept: Boolean) : BaseRequest() {
    override var url: String = "/ajax/radio/act_friendreq.php"

    override fun getPath(): String {
        return url
    }

    override fun buildParams(): HashMap<String, String> {
        // accept is sent as the string "1" when true and "0" when false.
        val params = hashMapOf(
            "act" to "8",
            "pal_id" to palId,
            "val" to if (accept) "1" else "0"
        )
        val signedParams = ApiClient.RequestSigner.sign(clientInfo(), params)
        return signedParams
    }
}
