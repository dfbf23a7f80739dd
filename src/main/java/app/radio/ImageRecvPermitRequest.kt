/*
 * Builds signed parameters reading a pal's image receive permission from get_imgrecv_permit.php;
 * SetImageRecvPermitRequest writes the same setting through set_imgrecv_permit.php.
 */
package app.radio

import app.api.BaseRequest
import app.api.RequestSigner

/**
 * Get image receive permission setting
 * Endpoint: /ajax/radio/get_imgrecv_permit.php
 */
class ImageRecvPermitRequest(private val palId: String) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/get_imgrecv_permit.php"

    override fun buildParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>("pal_id" to palId)
        return RequestSigner.sign(baseUrl, params)
    }
}
