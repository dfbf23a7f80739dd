package network.requests

import app.api.ApiClient
import app.api.BaseRequest

/** One page of the users who like the signed-in user (get_likeuser_list.php). */
class LikeUserListRequest(val page: Int): BaseRequest() {

    override var url: String = "/ajax/radio/get_likeuser_list.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["pg"] = "$page"
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
