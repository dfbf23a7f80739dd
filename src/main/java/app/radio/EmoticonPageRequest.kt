/*
 * Builds signed parameters for one page of a category's emoticons on get_emoticon_v2, with act 2
 * beside the category and page number.
 */
package app.radio

import app.api.BaseRequest
import app.api.RequestSigner

/**
 * Get emoticon list of a category by page
 * Endpoint: /ajax/radio/get_emoticon_v2.php
 */
class EmoticonPageRequest(
    private val categoryId: String,
    private val pageNum: Int
) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/get_emoticon_v2.php"

    override fun buildParams(): HashMap<String, String> {
        // pageNum is sent as its decimal string, so page 3 becomes "3".
        val params = hashMapOf<String, String>(
            "act" to "2",
            "cid" to categoryId,
            "pg" to pageNum.toString()
        )
        return RequestSigner.sign(baseUrl, params)
    }
}
