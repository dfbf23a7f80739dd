/*
 * Signed set_userreview.php request sending review "1" for pal_id userId, with no act parameter.
 */
package network.requests

import app.api.ApiClient
import app.api.BaseRequest

class UserReviewRequest(val userId: String): BaseRequest() {

    override var url: String = "/ajax/radio/set_userreview.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["review"] = "1"
        params["pal_id"] = userId
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
