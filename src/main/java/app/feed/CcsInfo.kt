/*
 * Reads a single string value under the ccs key from a JSON response, after the base response
 * fields are parsed.
 */
package app.feed

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Response carrying the ccs value.
 */
class CcsInfo : ApiResponse() {
    var ccs = ""

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        ccs = JsonUtils.getString(json, "ccs")
    }
}
