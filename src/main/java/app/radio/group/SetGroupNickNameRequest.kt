/*
 * Builds the signed parameter map for a set_group.php call with act 7, which sets the user's
 * nickname within one group.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊设置群昵称请求
 *
 * URL: /ajax/radio/set_group.php
 *
 * 参数说明:
 * - act: 7 (固定值)
 * - group_id: 群圈ID
 * - nicknm: 用户在群圈中的新昵称
 */
class SetGroupNickNameRequest(
    private val groupId: String,
    private val nickName: String
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/set_group.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "7")
            put("group_id", groupId)
            // The nickname is put as given, with no trimming or length check here, so an empty
            // string is sent as an empty value.
            put("nicknm", nickName)
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
