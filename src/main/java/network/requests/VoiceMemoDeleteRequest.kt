package network.requests

import app.api.ApiClient
import app.api.BaseRequest

/**
 * Removes the user's voice introduction. Shares user_voice_memo.php with AudioUploadRequest (act 1)
 * and VoiceMemoRequest (act 2, attaches an upload); act 3 removes it. The code names no endpoint
 * for it; this one is chosen here.
 */
class VoiceMemoDeleteRequest: BaseRequest() {

    override var url: String = "/ajax/radio/user_voice_memo.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf("act" to "3")
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
