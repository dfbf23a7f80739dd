/*
 * Posts the suggestion text to new_suggest.php. The device and os from clientInfo() are also sent
 * as plain parameters, so they are covered by the signature.
 */
package app.radio.request

import app.api.ApiClient
import app.api.BaseRequest

class SuggestRequest(private val content: String) : BaseRequest() {
    override var url: String = "/ajax/liveradio/new_suggest.php"

    override fun getPath(): String {
        return url
    }

    override fun buildParams(): HashMap<String, String> {
        val params = hashMapOf(
            "suggest" to content,
            "device" to clientInfo().device,
            "os" to clientInfo().os
        )
        val signedParams = ApiClient.RequestSigner.sign(clientInfo(), params)
        return signedParams
    }
}
