/*
 * Builds signed parameters for a set_group.php call with act "1" for one group, carrying optional
 * grp_nm, grp_desc and notice values.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

class GroupUpdateRequest(
    private val groupId: String,
    private val name: String?,
    private val description: String?,
    private val notice: String?
) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/set_group.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf(
            "act" to "1",
            "group_id" to groupId
        )
        // Each nullable field is added only when it is non-null, so a null leaves that key out
        // entirely.
        name?.let { params["grp_nm"] = it }
        description?.let { params["grp_desc"] = it }
        notice?.let { params["notice"] = it }
        return ApiClient.RequestSigner.sign(basePath, params)
    }
}
