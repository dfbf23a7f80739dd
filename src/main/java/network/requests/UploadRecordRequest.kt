/*
 * Signed uploadv2.php request with act "6"; the reportId property is sent under the key rec_id.
 */
package network.requests

import app.api.ApiClient
import app.api.BaseRequest

class UploadRecordRequest(val reportId: String): BaseRequest() {

    override var url = "/ajax/radio/uploadv2.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf("act" to "6", "rec_id" to reportId)
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
