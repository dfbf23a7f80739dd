/*
 * Builds signed parameters asking get_historycnt.php for a pal's message history count; the single
 * pal_id field goes with baseUrl through RequestSigner.sign.
 */
package app.radio

import app.api.BaseRequest
import app.api.RequestSigner

/**
 * Get message history count
 * Endpoint: /ajax/radio/get_historycnt.php
 */
class HistoryCountRequest(private val palId: String) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/get_historycnt.php"

    override fun buildParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>("pal_id" to palId)
        return RequestSigner.sign(baseUrl, params)
    }
}
