/*
 * Builds the signed parameter map for a set_group.php call with act 2, which disbands the group
 * given by groupId.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊解散群圈请求
 *
 * URL: /ajax/radio/set_group.php
 *
 * 参数说明:
 * - act: 2 (固定值)
 * - group_id: 群圈ID
 */
class DisbandGroupRequest(
    private val groupId: String
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/set_group.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "2")
            put("group_id", groupId)
        }
        // Signing runs after every field is put, so any new field must be added inside the apply
        // block to reach sign.
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
