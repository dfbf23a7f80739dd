/*
 * Builds the signed parameter map for a set_group.php call with act 4, which removes one or more
 * users from a group.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊踢出群圈请求
 *
 * URL: /ajax/radio/set_group.php
 *
 * 参数说明:
 * - act: 4 (固定值)
 * - group_id: 群圈ID
 * - id: 用户ID，英文逗号(,)分隔
 */
class KickMembersRequest(
    private val groupId: String,
    private val userIds: List<String>
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/set_group.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "4")
            put("group_id", groupId)
            // The invite request uses "val", but here the ids go under "id", joined with commas,
            // so ["3", "5"] becomes "3,5".
            put("id", userIds.joinToString(","))
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
