/*
 * Targets user_image_history.php with act "2" and the image id; buildParams returns the map after
 * signing it with clientInfo().
 */
package app.radio.request

import app.api.ApiClient
import app.api.BaseRequest

class ImageInfoRequest(val imageId: String) : BaseRequest() {
    override var url: String = "/ajax/radio/user_image_history.php"

    override fun getPath(): String {
        return url
    }

    override fun buildParams(): HashMap<String, String> {
        val params = hashMapOf("act" to "2", "image_id" to imageId)
        val signedParams = ApiClient.RequestSigner.sign(clientInfo(), params)
        return signedParams
    }
}
