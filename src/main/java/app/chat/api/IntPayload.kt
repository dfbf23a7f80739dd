package app.chat.api

import app.api.ApiResponse
import org.json.JSONObject

/**
 * Reads the integer "a" even when the call failed; an absent or non-numeric value gives 0.
 */
class IntPayload : ApiResponse() {
    var count: Int? = null
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        count = json.optInt("a", 0)
    }
}
