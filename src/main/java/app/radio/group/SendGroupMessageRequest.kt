/*
 * Builds the signed parameter map for a send_grp_msg.php call with act 1, which posts a message to
 * a whole group tagged with a unique id supplied by the caller.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊发送群消息请求
 *
 * URL: /ajax/radio/send_grp_msg.php
 *
 * 参数说明:
 * - act: 1 (群消息)
 * - group_id: 群圈ID
 * - content: 消息内容
 * - uniq_id: 唯一ID
 */
class SendGroupMessageRequest(
    private val groupId: String,
    private val content: String,
    private val uniqId: String
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/send_grp_msg.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            // On this endpoint act 1 marks a group message, while SendPrivateMessageRequest sends
            // act 0 to the same endpoint.
            put("act", "1")
            put("group_id", groupId)
            put("content", content)
            put("uniq_id", uniqId)
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
