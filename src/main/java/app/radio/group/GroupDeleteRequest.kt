/*
 * Builds the parameters for a set_group.php call with act "6" covering one or more groups, signed
 * before they are returned.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

class GroupDeleteRequest(
    private val groupIds: List<String>
) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/set_group.php"

    override fun getParams(): HashMap<String, String> {
        // The ids are sent as one comma-separated value, e.g. ["7","9"] becomes "7,9".
        val params = hashMapOf(
            "act" to "6",
            "id" to groupIds.joinToString(",")
        )
        return ApiClient.RequestSigner.sign(basePath, params)
    }
}
