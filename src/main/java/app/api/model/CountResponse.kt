/*
 * Copies the `cnt` field into count once the base ApiResponse has parsed its own fields. count
 * stays null until parseJson runs.
 */
package app.api.model

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONObject

class CountResponse : ApiResponse() {

    var count: Int? = null
        private set

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        count = JsonUtils.optInt(json, "cnt")
    }
}
