package app.radio

import app.api.BaseRequest
import app.api.RequestSigner

/**
 * Load the message center's counters (parsed as MessageCountResponse: suggest_msg_cnt,
 * friend_req_cnt, assist_msg_list ...), starting from the given sequence number.
 * The code names no endpoint for it: get_msgcenter.php under the chat endpoints' folder.
 */
class PalPageRequest(private val pageNum: Int) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/get_msgcenter.php"

    override fun buildParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>("seq" to pageNum.toString())
        return RequestSigner.sign(baseUrl, params)
    }
}
