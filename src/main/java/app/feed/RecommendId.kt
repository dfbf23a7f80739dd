/*
 * Reads one recommendation id string from key rec_id into recId4, after the base response fields
 * are parsed.
 */
package app.feed

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Recommendation id.
 */
class RecommendId : ApiResponse() {
    var recId4: String? = null

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        recId4 = JsonUtils.getString(json, "rec_id")
    }
}
