/*
 * Signs an empty parameter map for a URL the caller supplies, so any parameters come from the
 * signer alone.
 */
package radio.request

import app.api.ApiClient
import app.api.BaseRequest

class UrlRequest(private val contentUrl: String) : BaseRequest() {
    override var url: String = contentUrl
    override fun buildParams(): HashMap<String, String> {
        val paramsO = hashMapOf<String, String>()
        val r = ApiClient.RequestSigner.signParams(getSession(), paramsO)
        return r
    }
}
