/*
 * Builds signed parameters for syncing a pal's chat history page by page through
 * synchistory_v2.php.
 */
package app.radio

import app.api.BaseRequest
import app.api.RequestSigner

/**
 * Sync pal chat history
 * Endpoint: /ajax/radio/synchistory_v2.php
 */
class SyncHistoryRequest(
    private val palId: String,
    private val pageId: Int,
    private val histFlag: Boolean,
    private val token: String?
) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/synchistory_v2.php"

    override fun buildParams(): HashMap<String, String> {
        // A null token becomes an empty string so the token key is always present; histFlag maps
        // to "1" or "0", and pageId to decimal text.
        val params = hashMapOf<String, String>(
            "pal_id" to palId,
            "hist_flag" to if (histFlag) "1" else "0",
            "page_id" to pageId.toString(),
            "token" to (token ?: "")
        )
        return RequestSigner.sign(baseUrl, params)
    }
}
