/*
 * Builds parameters for set_group.php with act "5", pairing a group_id with a pal_id, and passes
 * the map through ApiClient.RequestSigner.sign before returning it.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

class SetGroupPalRequest(
    private val groupId: String,
    private val palId: String
) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/set_group.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf(
            "act" to "5",
            "group_id" to groupId,
            "pal_id" to palId
        )
        return ApiClient.RequestSigner.sign(basePath, params)
    }
}
