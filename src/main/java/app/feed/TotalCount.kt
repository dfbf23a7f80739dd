/*
 * Reads one integer total from the total key of a JSON response, after the base response fields
 * are parsed.
 */
package app.feed

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Response wrapping total count.
 */
class TotalCount : ApiResponse() {
    var total = 0

    /** @inheritDoc  */
    @Throws(JSONException::class)
    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        total = JsonUtils.getInt(json, "total")
    }
}
