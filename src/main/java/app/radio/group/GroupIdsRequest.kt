/*
 * Builds the signed parameters that ask get_group.php, with act 7, whether the given groups are
 * still valid.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊检查群圈是否仍有效请求
 *
 * URL: /ajax/radio/get_group.php
 *
 * 参数说明:
 * - act: 7 (固定值)
 * - id: 逗号分隔的群圈ID
 */
class GroupIdsRequest(
    private val groupIds: List<String>
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/get_group.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "7")
            // IDs are joined with commas, so a list of "a" and "b" sends "a,b". An empty list
            // still sends the id parameter.
            put("id", groupIds.joinToString(","))
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
