/*
 * Builds signed parameters for a voice upload to uploadv2.php, using act 15 with the duration in
 * secs.
 */
package app.radio

import app.api.BaseRequest
import app.api.RequestSigner

/**
 * Upload voice
 * Endpoint: /ajax/radio/uploadv2.php
 */
class UploadVoiceRequest(
    private val receiverId: String,
    private val secs: Int,
    private val uniqId: String?
) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/uploadv2.php"

    override fun buildParams(): HashMap<String, String> {
        // A null uniqId is sent as an empty string, so uniq_id is always present in the signed
        // map.
        val params = hashMapOf<String, String>(
            "act" to "15",
            "secs" to secs.toString(),
            "receiver_id" to receiverId,
            "uniq_id" to (uniqId ?: "")
        )
        return RequestSigner.sign(baseUrl, params)
    }
}
