/*
 * Builds signed parameters asking get_geo.php for a pal's geographic information; the only field
 * is pal_id, passed with baseUrl to RequestSigner.sign.
 */
package app.radio

import app.api.BaseRequest
import app.api.RequestSigner

/**
 * Get pal geographic information
 * Endpoint: /ajax/radio/get_geo.php
 */
class GeoRequest(private val palId: String) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/get_geo.php"

    override fun buildParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>("pal_id" to palId)
        return RequestSigner.sign(baseUrl, params)
    }
}
