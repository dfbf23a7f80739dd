/*
 * Runs the base parse, then reads the integer under "seed" into seed, which starts at 0.
 */
package api.response

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONObject

class SeedResponse : ApiResponse() {
    var seed: Int = 0

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        seed = JsonUtils.getInt(json, "seed")
    }
}
