/*
 * Parses a review status: the recommendation id, a review value, a negative count and an active
 * flag, all read after the base parse.
 */
package app.feed.response

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

internal class ReviewStatusResponse : ApiResponse() {

    private var review: Int? = null
    var negativeCount: Int = 0
        private set
    /**
     * Before a parse, active is 1 and negativeCount is 0; parseJson overwrites both with whatever
     * getInt returns.
     */
    var active: Int = 1
        private set

    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        recId = JsonUtils.getString(json, "rec_id")
        review = JsonUtils.getInt(json, "review")
        negativeCount = JsonUtils.getInt(json, "negative_cnt")
        active = JsonUtils.getInt(json, "active")
    }
}
