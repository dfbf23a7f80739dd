/*
 * Builds the signed parameter map for a set_group.php call with act 3, which leaves the group
 * given by groupId.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊离开群圈请求
 *
 * URL: /ajax/radio/set_group.php
 *
 * 参数说明:
 * - act: 3 (固定值)
 * - group_id: 群圈ID
 */
class LeaveGroupRequest(
    private val groupId: String
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/set_group.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            // Group search also uses act 3, but on get_group.php, so this act must stay paired
            // with set_group.php.
            put("act", "3")
            put("group_id", groupId)
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
