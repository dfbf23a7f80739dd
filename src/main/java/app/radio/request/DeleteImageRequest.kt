/*
 * Describes the del_image.php call: buildParams puts the one image_id entry through
 * RequestSigner.sign together with clientInfo() and returns the signed map.
 */
package app.radio.request

import app.api.ApiClient
import app.api.BaseRequest

class DeleteImageRequest(private val imageId: String) : BaseRequest() {
    override var url: String = "/ajax/radio/del_image.php"

    override fun getPath(): String {
        return url
    }

    override fun buildParams(): HashMap<String, String> {
        val params = hashMapOf("image_id" to imageId)
        val signedParams = ApiClient.RequestSigner.sign(clientInfo(), params)
        return signedParams
    }
}
