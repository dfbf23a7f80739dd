/*
 * Builds signed parameters for an image upload to uploadv2.php addressed to receiverId.
 */
package app.radio

import app.api.BaseRequest
import app.api.RequestSigner

/**
 * Upload image
 * Endpoint: /ajax/radio/uploadv2.php
 */
class UploadImageRequest(
    private val receiverId: String,
    private val uniqId: String
) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/uploadv2.php"

    override fun buildParams(): HashMap<String, String> {
        // uploadv2.php is shared with the voice upload requests, which send act 3 and 15, so act
        // is what tells them apart.
        val params = hashMapOf<String, String>(
            "act" to "2",
            "receiver_id" to receiverId,
            "uniq_id" to uniqId
        )
        return RequestSigner.sign(baseUrl, params)
    }
}
