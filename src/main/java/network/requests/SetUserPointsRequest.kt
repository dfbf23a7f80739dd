/*
 * Builds the signed parameters for setting user points, with act fixed at 2; points and hostUrl
 * are not sent as fields of their own.
 */
package network.requests

import app.api.BaseRequest
import app.api.ApiClient
import app.util.CryptoUtils

class SetUserPointsRequest(val hostUrl: String, val points: Int) : BaseRequest() {

    override var url = "/ajax/radio/set_userpt.php"

    override fun getPath(): String = url

    override fun getParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["act"] = "2"
        // points is appended as decimal text, e.g. token + "15" + hostUrl, before being passed to
        // buildKeyRight.
        params["data_key"] = CryptoUtils.buildKeyRight(auth.userToken() + points + hostUrl)
        return ApiClient.RequestSigner.sign(auth, params)
    }
}
