/*
 * Builds a signed request to the friend-request endpoint with act 1, the target palId and the
 * user's message as request_msg.
 */
package app.pal

import app.api.ApiClient
import app.api.BaseRequest

class SendFriendRequest(val palId: String, val message: String) : BaseRequest() {
    private var path: String = "/ajax/radio/act_friendreq.php"

    override fun getPath(): String {
        return path
    }

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf(
            "act" to "1",
            "pal_id" to palId,
            "request_msg" to message
        )

        // Signing gets the finished map, so request_msg must be added before this call.
        return ApiClient.RequestSigner.sign(requestContext(), params)
    }
}
