package app.feed

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Reply to a position update: the country that the server found for it.
 */
class LocationResponse : ApiResponse() {
    var location = ""

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        location = JsonUtils.getString(json, "user_geo_country")
    }
}
