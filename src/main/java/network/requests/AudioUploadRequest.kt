package network.requests

import app.api.ApiClient
import app.api.BaseRequest

/**
 * Uploads the user's voice introduction (user_voice_memo.php act 1; act 2 deletes one). The code
 * names no endpoint for it; this one is chosen here.
 */
class AudioUploadRequest(val duration: Int, val size: Long): BaseRequest() {

    override var url: String = "/ajax/radio/user_voice_memo.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        params["act"] = "1"
        params["duration"] = "$duration"
        params["size"] = "$size"
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
