/*
 * Builds signed parameters for send_emoticon.php, sending emoticon content to a receiver.
 */
package app.radio

import app.api.BaseRequest
import app.api.RequestSigner

/**
 * Send emoticon message
 * Endpoint: /ajax/radio/send_emoticon.php
 */
class SendEmoticonRequest(
    private val receiverId: String,
    private val content: String,
    private val uniqId: String
) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/send_emoticon.php"

    override fun buildParams(): HashMap<String, String> {
        // All three fields are non-null strings sent unchanged; uniq_id takes the caller's uniqId,
        // as in SendTextRequest and the upload requests.
        val params = hashMapOf<String, String>(
            "receiver_id" to receiverId,
            "content" to content,
            "uniq_id" to uniqId
        )
        return RequestSigner.sign(baseUrl, params)
    }
}
