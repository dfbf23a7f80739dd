package app.chat.api

import app.api.ApiResponse
import app.util.CipherUtil
import org.json.JSONObject

/**
 * On success, reads "b", "c" and "d" through CipherUtil.decode, and keeps "e" as raw text that is
 * empty when absent.
 */
class FourFieldPayload : ApiResponse() {
    var alpha: String? = null
    var beta: String? = null
    var gamma: String? = null
    var note: String? = null
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        if (isSuccess) {
            // A missing key still reaches decode, as an empty string.
            alpha = CipherUtil.decode(json.optString("b", ""))
            beta = CipherUtil.decode(json.optString("c", ""))
            gamma = CipherUtil.decode(json.optString("d", ""))
            note = json.optString("e", "")
        }
    }
}
