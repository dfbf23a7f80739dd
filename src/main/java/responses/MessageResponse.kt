/*
 * Parses an API response, then overwrites the inherited message with the JSON "message" field and
 * reads the "reload" integer.
 */
package responses

import app.api.ApiResponse
import org.json.JSONObject
import app.util.JsonUtils

class MessageResponse : ApiResponse() {
  var reload: Int? = null

  override fun parseJson(json: JSONObject) {
    super.parseJson(json)
    this.message = JsonUtils.getString(json, "message")
    this.reload = JsonUtils.getInt(json, "reload")
  } // end of parseJson()
}
