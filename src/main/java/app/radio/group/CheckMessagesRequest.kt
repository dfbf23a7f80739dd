/*
 * Builds the signed parameters for asking get_group.php about new group messages. The class only
 * fills the map and hands it to the signer with addAppHost set to false.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊检查群消息请求
 *
 * URL: /ajax/radio/get_group.php
 *
 * 参数说明:
 * - act: 6 (固定值)
 * - key: 已收到的最后一条群消息记录号（可选）
 * - flag: 1 表示同时标记为已读
 */
class CheckMessagesRequest(
    private val key: String?,
    private val flag: Boolean
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/get_group.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "6")
            // A null key leaves the parameter out entirely rather than sending an empty value.
            key?.let { put("key", it) }
            put("flag", if (flag) "1" else "0")
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
