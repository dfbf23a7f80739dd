package app.chat.api

import app.api.ApiResponse
import org.json.JSONObject

/**
 * On success, reads three optional strings from "b", "c" and "d" and an optional integer from "z".
 */
class MetadataPayload : ApiResponse() {
    var title: String? = null
    var author: String? = null
    var category: String? = null
    var rank: Int? = null
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        if (isSuccess) {
            title = json.optString("b", null)
            author = json.optString("c", null)
            category = json.optString("d", null)
            // The has check keeps rank null when "z" is absent instead of giving 0.
            rank = if (json.has("z")) json.optInt("z") else null
        }
    }
}
