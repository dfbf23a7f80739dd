/*
 * Reads a start and an end integer from keys a and b of a JSON response after the base fields,
 * storing both as given without ordering them.
 */
package app.feed

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Range information.
 */
class RangeInfo : ApiResponse() {
    var start = 0
    var end = 0

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        start = JsonUtils.getInt(json, "a")
        end = JsonUtils.getInt(json, "b")
    }
}
