package app.chat.api

import app.api.ApiResponse
import org.json.JSONObject

class TextPayload : ApiResponse() {
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        // Runs regardless of isSuccess. A missing "a" sets recId to null.
        recId = json.optString("a", null)
    }
}
