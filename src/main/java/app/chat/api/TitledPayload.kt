package app.chat.api

import app.api.ApiResponse
import org.json.JSONObject

class TitledPayload : ApiResponse() {
    var value: String? = null
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        // Runs whether or not isSuccess is true. When "a" is absent, recId is set to null.
        recId = if (json.has("a")) json.optString("a") else null
        value = if (json.has("b")) json.optString("b") else null
    }
}
