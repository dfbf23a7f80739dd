package app.feed

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Reply to a sent gift: the sender's coins left.
 */
class SendGiftResponse : ApiResponse() {
    var balance = 0

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        balance = JsonUtils.getInt(json, "pt")
    }
}
