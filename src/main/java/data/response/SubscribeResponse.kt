/*
 * Reads "subscribe" only on success, defaulting to 0. On failure, subscribe stays null.
 */
package data.response

import app.api.ApiResponse
import org.json.JSONObject

class SubscribeResponse : ApiResponse() {
    var subscribe: Int? = null

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        if (isSuccess) {
            subscribe = json.optInt("subscribe", 0)
        }
    }
}
