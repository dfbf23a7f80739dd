/*
 * Builds signed paging parameters for a URL the caller supplies. Page 2 with size 20 gives "2" and
 * "20", and simple_mode is fixed at "1".
 */
package radio.request

import app.api.ApiClient
import app.api.BaseRequest

class PageRequest(private val contentUrl: String, val page: Int, val pageSize: Int) : BaseRequest() {
    override var url: String = contentUrl
    override fun buildParams(): HashMap<String, String> {
        val paramsO = hashMapOf<String, String>(
            "page" to page.toString(),
            "page_sz" to pageSize.toString(),
            "simple_mode" to "1"
        )
        val r = ApiClient.RequestSigner.signParams(getSession(), paramsO)
        return r
    }
}
