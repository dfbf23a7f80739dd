/*
 * Reads one integer position count under pos_cnt from a JSON response, after the base response
 * fields are parsed.
 */
package app.feed

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Response with position count.
 */
class PositionCount : ApiResponse() {
    var posCount = 0

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        posCount = JsonUtils.getInt(json, "pos_cnt")
    }
}
