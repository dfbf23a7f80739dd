package app.feed

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Reply with the number of gifts that a user has received.
 */
class ProfileStatusResponse : ApiResponse() {
    var status = 0

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        status = JsonUtils.getInt(json, "gift_cnt")
    }
}
