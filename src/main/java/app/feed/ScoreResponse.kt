/*
 * Reads one integer score from key a of a JSON response, after the base response fields are
 * parsed.
 */
package app.feed

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Response containing a single score value.
 */
class ScoreResponse : ApiResponse() {
    var score = 0

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        score = JsonUtils.getInt(json, "a")
    }
}
