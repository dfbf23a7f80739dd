package app.pal

import app.api.ApiClient
import app.api.BaseRequest

class PalIdsRequest : BaseRequest() {
    private var path: String = "/ajax/radio/act_friendreq.php"

    override fun getPath(): String {
        return path
    }

    /**
     * Same path as the friend-request calls; act 6 clears the received requests.
     */
    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf(
            "act" to "6",
        )

        return ApiClient.RequestSigner.sign(requestContext(), params)
    }
}
