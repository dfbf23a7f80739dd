/*
 * Builds the signed parameter map for a get_group.php call with act 8, which fetches the overview
 * of one group.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊群圈概况请求
 *
 * URL: /ajax/radio/get_group.php
 *
 * 参数说明:
 * - act: 8 (固定值)
 * - group_id: 群圈ID
 */
class GroupInfoRequest(
    private val groupId: String
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/get_group.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "8")
            // SetGroupFlagRequest also sends act 8, but to set_group.php, so only the pair of
            // endpoint and act tells these two calls apart.
            put("group_id", groupId)
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
