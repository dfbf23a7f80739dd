/*
 * Builds the signed parameter map for a send_grp_msg.php call with act 0, which sends a message
 * within a group to one receiver, tagged with a unique id supplied by the caller.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊发送私人消息请求
 *
 * URL: /ajax/radio/send_grp_msg.php
 *
 * 参数说明:
 * - act: 0 (私信)
 * - group_id: 群圈ID
 * - receiver_id: 接受消息者的ID
 * - content: 消息内容
 * - uniq_id: 唯一ID
 */
class SendPrivateMessageRequest(
    private val groupId: String,
    private val receiverId: String,
    private val content: String,
    private val uniqId: String
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/send_grp_msg.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "0")
            put("group_id", groupId)
            // Only this request carries receiver_id, and with act 0 it names the single user who
            // gets the message.
            put("receiver_id", receiverId)
            put("content", content)
            put("uniq_id", uniqId)
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
