/*
 * Builds signed parameters for send_text.php, carrying text content to a receiver.
 */
package app.radio

import app.api.BaseRequest
import app.api.RequestSigner

/**
 * Send text message
 * Endpoint: /ajax/radio/send_text.php
 */
class SendTextRequest(
    private val receiverId: String,
    private val content: String,
    private val uniqId: String
) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/send_text.php"

    override fun buildParams(): HashMap<String, String> {
        // The keys match SendEmoticonRequest exactly, so the two differ only in endpoint path; all
        // values are non-null and sent unchanged.
        val params = hashMapOf<String, String>(
            "receiver_id" to receiverId,
            "content" to content,
            "uniq_id" to uniqId
        )
        return RequestSigner.sign(baseUrl, params)
    }
}
