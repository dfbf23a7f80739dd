package app.chat.api

import app.api.ApiResponse
import org.json.JSONObject

class TextPayload : ApiResponse() {
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        // Runs regardless of isSuccess. A missing "a" passes null to setRecId.
        setRecId(json.optString("a", null))
    }
}
