/*
 * Reads a status code, message and count from the single-letter keys a, b and c after the base
 * parse.
 */
package app.feed.response

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

class StatusResponse : ApiResponse() {

    var status: Int? = null
        private set
    var count: Int? = null
        private set

    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        status = JsonUtils.getInt(json, "a")
        // message is not declared here; this runs after super.parseJson, so it replaces any value
        // set there.
        message = JsonUtils.getString(json, "b")
        count = JsonUtils.getInt(json, "c")
    }
}
