/*
 * Builds signed parameters for a voice recording upload to uploadv2.php, using act 3.
 */
package app.radio

import app.api.BaseRequest
import app.api.RequestSigner

/**
 * Upload voice recording
 * Endpoint: /ajax/radio/uploadv2.php
 */
class UploadVoiceRecordRequest(
    private val receiverId: String,
    private val secs: Int,
    private val uniqId: String
) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/uploadv2.php"

    override fun buildParams(): HashMap<String, String> {
        // secs goes out as decimal text, so 12 becomes "12"; unlike UploadVoiceRequest, uniqId
        // here is non-null and sent unchanged.
        val params = hashMapOf<String, String>(
            "act" to "3",
            "receiver_id" to receiverId,
            "secs" to secs.toString(),
            "uniq_id" to uniqId
        )
        return RequestSigner.sign(baseUrl, params)
    }
}
