package app.chat.api

import app.api.ApiResponse
import org.json.JSONObject

/**
 * Reads the strings "a" and "b" of a successful response into first and second, each null when its
 * key is absent or the call failed.
 */
class NamePairPayload : ApiResponse() {
    var first: String? = null
    var second: String? = null
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        if (isSuccess) {
            first = json.optString("a", null)
            second = json.optString("b", null)
        }
    }
}
