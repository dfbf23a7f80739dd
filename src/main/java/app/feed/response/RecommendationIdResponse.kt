/*
 * Stores the rec_id string into recId after the base parse; this class reads no other field.
 */
package app.feed.response

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

internal class RecommendationIdResponse : ApiResponse() {


    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        recId = JsonUtils.getString(json, "rec_id")
    }
}
