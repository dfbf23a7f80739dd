package query

import app.api.BaseRequest
import app.api.RequestSigner

/**
 * First step of a coin tip (set_userpt.php act 1): the reply's "a" is the server seed that the
 * tip request (BlogCoinRequest, act 3) puts into its data_key.
 */
class FetchBlogListRequest : BaseRequest() {

    override var url = "/ajax/radio/set_userpt.php"

    override fun buildParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["act"] = "1"
        return RequestSigner.sign(apiClient(), params)
    }
}
