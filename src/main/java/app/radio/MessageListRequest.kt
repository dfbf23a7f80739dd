package app.radio

import app.api.BaseRequest
import app.api.RequestSigner

/**
 * Load one page of the user's chat messages (parsed as RecommendListResponse: rec_list).
 * The code names no endpoint for it: get_msg.php under the chat endpoints' folder.
 */
class MessageListRequest(private val pageNum: Int) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/get_msg.php"

    override fun buildParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>("pg" to pageNum.toString())
        return RequestSigner.sign(baseUrl, params)
    }
}
