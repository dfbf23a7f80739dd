/*
 * Maps a membership reply onto six fields after the base ApiResponse parse. Two limits are read as
 * integers, while the current pending count, the status, the expiry date and the `pt` product type
 * are kept as strings.
 */
package app.api.model

import app.api.ApiResponse
import app.util.JsonUtils
import org.json.JSONObject

class MemberStatusResponse : ApiResponse() {

    var maxPendingRequests: Int? = null
    var maxContacts: Int? = null
    var curPendingRequests: String? = null
    var memberStatus: String? = null
    var expireDate: String? = null
    var productType: String? = null

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        maxPendingRequests = JsonUtils.optInt(json, "max_pendingreq_cnt")
        maxContacts = JsonUtils.optInt(json, "max_contact_cnt")
        // The current pending count is a String while the maximum is an Int, so comparing them
        // needs a conversion first.
        curPendingRequests = JsonUtils.optString(json, "cur_pendingreq_cnt")
        memberStatus = JsonUtils.optString(json, "member_status")
        expireDate = JsonUtils.optString(json, "expire_date")
        productType = JsonUtils.optString(json, "pt")
    }
}
