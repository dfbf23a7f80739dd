/*
 * Builds signed parameters updating one message record on set_msg.php with act 1.
 */
package app.radio

import app.api.BaseRequest
import app.api.RequestSigner

/**
 * Update a message record
 * Endpoint: /ajax/radio/set_msg.php
 */
class SetMessageRequest(private val srvRecId: String) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/set_msg.php"

    override fun buildParams(): HashMap<String, String> {
        // srvRecId is sent under the shorter key rec_id.
        val params = hashMapOf<String, String>(
            "act" to "1",
            "rec_id" to srvRecId
        )
        return RequestSigner.sign(baseUrl, params)
    }
}
