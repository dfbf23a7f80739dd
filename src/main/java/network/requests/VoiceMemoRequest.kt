/*
 * Signed user_voice_memo.php request with act "2" and rec_id set to recId.
 */
package network.requests

import app.api.ApiClient
import app.api.BaseRequest

class VoiceMemoRequest(val recId: String): BaseRequest() {

    override var url: String = "/ajax/radio/user_voice_memo.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf("act" to "2", "rec_id" to recId)
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
