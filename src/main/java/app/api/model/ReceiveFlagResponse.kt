package app.api.model

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONObject

/**
 * Response with receive flags.
 * Corresponds to top-level fields `recv_flag` and `pal_recv_flag`.
 */
class ReceiveFlagResponse : ApiResponse() {

    var recvFlag: String? = null
    var palRecvFlag: String? = null

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        // Both flags are kept as raw strings and are not interpreted here.
        recvFlag = JsonUtils.optString(json, "recv_flag")
        palRecvFlag = JsonUtils.optString(json, "pal_recv_flag")
    }
}
