/*
 * Builds signed parameters for an emoticon search on get_emoticon_v2, using act 1 with the clang
 * value, query text and page number.
 */
package app.radio

import app.api.BaseRequest
import app.api.RequestSigner

/**
 * Search emoticons
 * Endpoint: /ajax/radio/get_emoticon_v2.php
 */
class EmoticonSearchRequest(
    private val clang: String,
    private val query: String,
    private val pageNum: Int
) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/get_emoticon_v2.php"

    override fun buildParams(): HashMap<String, String> {
        // Query and clang go out as given; only pageNum is converted, so 2 becomes "2".
        val params = hashMapOf<String, String>(
            "act" to "1",
            "clang" to clang,
            "query" to query,
            "pg" to pageNum.toString()
        )
        return RequestSigner.sign(baseUrl, params)
    }
}
