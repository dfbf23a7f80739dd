/*
 * Parses an address lookup reply into public fields. The base ApiResponse parse runs first, then
 * the address fields are read from the same object.
 */
package api.response

import app.api.ApiResponse
import app.profile.UserMetaData
import app.util.JsonUtils
import org.json.JSONObject

class AddressResponse : ApiResponse() {

    var valid: Boolean = false
    var address: String? = null
    var exists = false
    var details: UserMetaData? = null

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)

        address = JsonUtils.getString(json, "addr")
        // Only the integer 1 counts as true here and for valid below; any other value sets the
        // flag false.
        exists = JsonUtils.getInt(json, "exists") == 1
        valid = JsonUtils.getInt(json, "valid") == 1

        JsonUtils.getJsonObject(json, "a")?.let {
            details = UserMetaData(it)
        }
    }
}
