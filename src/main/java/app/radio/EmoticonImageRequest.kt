/*
 * Builds signed parameters that fetch one emoticon image by its hash from get_emoticon.php, using
 * act 4.
 */
package app.radio

import app.api.BaseRequest
import app.api.RequestSigner

/**
 * Get emoticon image
 * Endpoint: /ajax/radio/get_emoticon.php
 */
class EmoticonImageRequest(private val hashCode: String) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/get_emoticon.php"

    override fun buildParams(): HashMap<String, String> {
        // The constructor's hashCode string goes out under the key image_hash.
        val params = hashMapOf<String, String>(
            "act" to "4",
            "image_hash" to hashCode
        )
        return RequestSigner.sign(baseUrl, params)
    }
}
