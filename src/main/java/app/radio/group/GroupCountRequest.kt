/*
 * Builds the signed parameters for counting pending join requests at get_group.php with act 9.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊待处理入群申请数请求
 *
 * URL: /ajax/radio/get_group.php
 *
 * 参数说明:
 * - act: 9 (固定值)
 * - key: 只数该记录号之后的申请（可选）
 */
class GroupCountRequest(
    private val path: String?
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/get_group.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "9")
            // The constructor value named path is sent under the name key, and only when it is
            // non-null.
            path?.let { put("key", it) }
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
