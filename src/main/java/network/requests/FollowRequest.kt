package network.requests

import app.api.ApiClient
import app.api.BaseRequest

/**
 * Likes ("1") or passes ("0") the user shown for review (pal_id), on set_userreview.php; the reply
 * holds the tag sets ("a", "b", "c") of the next user. The code names no endpoint for it; this one
 * is chosen here.
 */
class FollowRequest(val userId: String, val like: Boolean, val imgStyle: String?): BaseRequest() {

    override var url: String = "/ajax/radio/set_userreview.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["review"] = if (like) "1" else "0"
        params["pal_id"] = userId
        imgStyle?.let { params["img_style"] = it }
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
