/*
 * Builds signed parameters that set a pal's image receive permission through
 * set_imgrecv_permit.php.
 */
package app.radio

import app.api.BaseRequest
import app.api.RequestSigner

/**
 * Set image receive permission
 * Endpoint: /ajax/radio/set_imgrecv_permit.php
 */
class SetImageRecvPermitRequest(private val palId: String, private val recvFlag: Boolean) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/set_imgrecv_permit.php"

    override fun buildParams(): HashMap<String, String> {
        // recvFlag is encoded as "1" for true and "0" for false, the same encoding
        // SyncHistoryRequest uses for hist_flag.
        val params = hashMapOf<String, String>(
            "pal_id" to palId,
            "recv_flag" to if (recvFlag) "1" else "0"
        )
        return RequestSigner.sign(baseUrl, params)
    }
}
