/*
 * Reads "sex" with optInt and no fallback, so a missing key gives 0 and sex is never null after
 * parsing.
 */
package data.response

import app.api.ApiResponse
import org.json.JSONObject

class SexResponse : ApiResponse() {

    var sex: Int? = null

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        sex = json.optInt("sex")
    }
}
