/*
 * Builds the signed parameters for reporting a user: the target's id, the reason id and the reason
 * text, plus a key made by CipherUtil.buildKey.
 */
package network.requests

import app.api.BaseRequest
import app.api.ApiClient
import app.util.CipherUtil

class ReportUserRequest(
    val palId: String,
    val reasonId: String,
    val reason: String
) : BaseRequest() {

    override var url = "/ajax/radio/report_user.php"

    override fun getPath(): String = url

    override fun getParams(): HashMap<String, String> {
        // The key input is the session key, reasonId and reason joined in that order; palId is not
        // part of it.
        val params = hashMapOf(
            "key" to CipherUtil.buildKey(auth.sessionKey() + reasonId + reason),
            "pal_id" to palId,
            "reason_id" to reasonId,
            "reason" to reason,
        )
        return ApiClient.RequestSigner.sign(auth, params)
    }
}
