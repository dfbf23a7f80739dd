/*
 * Builds the signed parameters for uploadv2.php with act "20", naming the group under grp_id
 * rather than the group_id key used elsewhere.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

class GroupUploadRequest(
    private val groupId: String
) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/uploadv2.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf(
            "act" to "20",
            "grp_id" to groupId
        )
        return ApiClient.RequestSigner.sign(basePath, params)
    }
}
