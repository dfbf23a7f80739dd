/*
 * Reads the count of new reviews from review_new_cnt and keeps it as a string rather than a
 * number.
 */
package app.feed.response

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * A new review count response
 */
internal class ReviewCountResponse : ApiResponse() {

    /**
     * This stays null until parseJson has run.
     */
    var reviewNewCount: String? = null
        private set

    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        reviewNewCount = JsonUtils.getString(json, "review_new_cnt")
    }
}
