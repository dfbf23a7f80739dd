/*
 * Builds the uploadv2.php call with act "19" and the record id, then signs the map with
 * clientInfo().
 */
package app.radio.request

import app.api.ApiClient
import app.api.BaseRequest
import app.util.AppLog

class UploadRequest(private val recId: String) : BaseRequest() {
    override var url: String = "/ajax/radio/uploadv2.php"

    override fun getPath(): String {
        return url
    }

    override fun buildParams(): HashMap<String, String> {
        val params = hashMapOf(
            "act" to "19",
            "rec_id" to recId,
            "data_key" to AppLog.digest(clientInfo().uid + clientInfo().token + recId)
        )
        val signedParams = ApiClient.RequestSigner.sign(clientInfo(), params)
        return signedParams
    }
}
