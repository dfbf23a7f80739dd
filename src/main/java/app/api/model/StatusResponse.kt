/*
 * Reads an integer status from key `a` and a string from key `b` into message3, after the base
 * ApiResponse parse. Both setters are private.
 */
package app.api.model

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONObject

class StatusResponse : ApiResponse() {

    var status: Int? = null
        private set

    var message3: String? = null
        private set

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        status = JsonUtils.optInt(json, "a")
        message3 = JsonUtils.optString(json, "b")
    }
}
