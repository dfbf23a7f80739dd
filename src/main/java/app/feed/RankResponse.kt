/*
 * Reads one integer rank from key a of a JSON response, after the base response fields are parsed.
 */
package app.feed

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Response containing ranking info.
 */
class RankResponse : ApiResponse() {
    var rank = 0

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        rank = JsonUtils.getInt(json, "a")
    }
}
