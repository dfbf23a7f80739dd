/*
 * Builds signed parameters asking get_emoticon_v2 for one category, with act 3 and the category
 * id.
 */
package app.radio

import app.api.BaseRequest
import app.api.RequestSigner

/**
 * Get single category info
 * Endpoint: /ajax/radio/get_emoticon_v2.php
 */
class EmoticonCategoryRequest(private val categoryId: String) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/get_emoticon_v2.php"

    override fun buildParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>(
            "act" to "3",
            "cid" to categoryId
        )
        // Returns what RequestSigner.sign gives back, not the raw map.
        return RequestSigner.sign(baseUrl, params)
    }
}
