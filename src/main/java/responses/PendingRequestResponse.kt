/*
 * Parses an API response and adds the "reload" integer and the "cur_pendingreq_cnt" pending
 * request count, which is kept as the string that JsonUtils returns.
 */
package responses

import app.api.ApiResponse
import org.json.JSONObject
import app.util.JsonUtils

@Suppress("unused")
class PendingRequestResponse : ApiResponse() {

  var reload: Int? = null
  var pendingReqCount: String? = null

  override fun parseJson(json: JSONObject) {
    super.parseJson(json)
    this.reload = JsonUtils.getInt(json, "reload")
    this.pendingReqCount = JsonUtils.getString(json, "cur_pendingreq_cnt")
  } // end of parseJson()
}
