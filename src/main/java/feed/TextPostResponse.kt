package feed

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONObject

/**
 * Reply of set_userpt.php act 1: count is the server seed ("a").
 */
class TextPostResponse : ApiResponse() {
    var count: Int = 0

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        count = JsonUtils.getInt(json, "a")
    }
}
