package app.chat.api

import app.api.ApiResponse
import org.json.JSONObject

/**
 * Reads an integer from "b" and strings from "c" and "d" of a successful response.
 */
class SequencedPayload : ApiResponse() {
    var sequence: Int? = null
    var label: String? = null
    var description: String? = null
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        if (isSuccess) {
            // An absent or non-numeric "b" gives 0, not null.
            sequence = json.optInt("b")
            label = json.optString("c", null)
            description = json.optString("d", null)
        }
    }
}
