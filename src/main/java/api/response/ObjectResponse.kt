/*
 * Runs the base parse, then builds a UserProfile from the whole reply object rather than from a
 * nested key.
 */
package api.response

import account.UserProfile
import app.api.ApiResponse
import org.json.JSONObject

class ObjectResponse : ApiResponse() {
    var payload: UserProfile? = null

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        payload = UserProfile(json)
    }
}
