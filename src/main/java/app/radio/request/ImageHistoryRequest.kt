/*
 * Targets the same user_image_history.php endpoint as ImageInfoRequest; only the act value "3"
 * sets the two calls apart, and the parameters are signed with clientInfo().
 */
package app.radio.request

import app.api.ApiClient
import app.api.BaseRequest

class ImageHistoryRequest(private val imageId: String) : BaseRequest() {
    override var url: String = "/ajax/radio/user_image_history.php"

    override fun getPath(): String {
        return url
    }

    override fun buildParams(): HashMap<String, String> {
        val params = hashMapOf(
            "act" to "3",
            "image_id" to imageId
        )
        val signedParams = ApiClient.RequestSigner.sign(clientInfo(), params)
        return signedParams
    }
}
