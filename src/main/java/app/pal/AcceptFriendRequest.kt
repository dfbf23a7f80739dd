/*
 * Builds a signed request to the friend-request endpoint with act 2 and the given palId.
 */
package app.pal

import app.api.ApiClient
import app.api.BaseRequest

class AcceptFriendRequest(val palId: String) : BaseRequest() {
    private var path: String = "/ajax/radio/act_friendreq.php"

    override fun getPath(): String {
        return path
    }

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf(
            "act" to "2",
            "pal_id" to palId,
        )

        // Signing gets the finished map, so every parameter must be added before this call.
        return ApiClient.RequestSigner.sign(requestContext(), params)
    }
}
