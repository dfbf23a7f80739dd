package app.chat.api

import app.api.ApiResponse
import org.json.JSONObject

/**
 * Keeps the "id" string of a successful response, which is null when the key is absent or the call
 * failed.
 */
class IdPayload : ApiResponse() {
    var identifier: String? = null
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        if (isSuccess) {
            identifier = json.optString("id", null)
        }
    }
}
