/*
 * Builds the signed parameter map for the user view report endpoint; it holds only the viewed
 * user's id, under pal_id.
 */
package network.requests

import app.api.BaseRequest
import app.api.ApiClient

class UserViewRequest(val userId: String) : BaseRequest() {

    override var url = "/ajax/radio/report_userview.php"

    override fun getPath(): String = url

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf(
            "pal_id" to userId
        )
        return ApiClient.RequestSigner.sign(auth, params)
    }
}
