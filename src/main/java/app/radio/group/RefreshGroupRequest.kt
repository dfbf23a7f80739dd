/*
 * Builds the signed parameter map for a get_group.php call with act 5, which refreshes a group's
 * information.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊刷新群圈信息请求
 *
 * URL: /ajax/radio/get_group.php
 *
 * 参数说明:
 * - act: 5 (固定值)
 * - group_id: 群圈ID
 * - refresh: 强制刷新标记 (1: 强制刷新)
 */
class RefreshGroupRequest(
    private val groupId: String
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/get_group.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "5")
            put("group_id", groupId)
            // The refresh flag is always "1", and the class has no way to send a refresh that is
            // not forced.
            put("refresh", "1")
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
