/*
 * Builds the signed parameters for a paged user search, sending the keyword as search and the page
 * number as its decimal string under pg.
 */
package network.requests

import app.api.BaseRequest
import app.api.ApiClient

class SearchUserRequest(val keyword: String, val page: Int) : BaseRequest() {

    override var url = "/ajax/radio/search_user.php"

    override fun getPath(): String = url

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf(
            "search" to keyword,
            "pg" to page.toString()
        )
        return ApiClient.RequestSigner.sign(auth, params)
    }
}
