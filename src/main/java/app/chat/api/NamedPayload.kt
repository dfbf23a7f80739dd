package app.chat.api

import app.api.ApiResponse
import org.json.JSONObject

/**
 * Keeps the string "a" of a successful response as name, which is null when absent or on failure.
 */
class NamedPayload : ApiResponse() {
    var name: String? = null
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        if (isSuccess) {
            name = json.optString("a", null)
        }
    }
}
