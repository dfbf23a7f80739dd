/*
 * Builds the signed parameters for one page of join requests from get_group.php with act 2. The
 * map goes to the signer with addAppHost set to false.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊入群申请列表请求
 *
 * URL: /ajax/radio/get_group.php
 *
 * 参数说明:
 * - act: 2 (固定值)
 * - pg: 页码
 * - sender: 只看该用户发出的申请（可选）
 */
class GetRequestsRequest(
    private val sender: String?,
    private val page: Int
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/get_group.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "2")
            put("pg", page.toString())
            // Without a sender the key is omitted, so no sender filter is sent.
            sender?.let { put("sender", it) }
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
