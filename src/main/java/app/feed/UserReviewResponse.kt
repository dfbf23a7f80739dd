package app.feed

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Reply to a like of a user: how many likes the user now has.
 */
class UserReviewResponse : ApiResponse() {
    var likeCount = 0

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        likeCount = JsonUtils.getInt(json, "praise_cnt")
    }
}
