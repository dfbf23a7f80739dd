/*
 * Builds the signed parameter map for a set_group.php call with act 12, which invites one or more
 * users into a group.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊邀请加入群圈请求
 *
 * URL: /ajax/radio/set_group.php
 *
 * 参数说明:
 * - act: 12 (固定值)
 * - group_id: 群圈ID
 * - val: 用户ID，英文逗号(,)分隔
 */
class InviteMembersRequest(
    private val groupId: String,
    private val userIds: List<String>
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/set_group.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "12")
            put("group_id", groupId)
            // The ids are joined with commas, so ["7", "9"] becomes "7,9", and an empty list sends
            // an empty string.
            put("val", userIds.joinToString(","))
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
