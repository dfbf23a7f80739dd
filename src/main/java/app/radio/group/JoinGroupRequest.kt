/*
 * Builds the signed parameter map for a set_group.php call with act 13, which joins a group with a
 * password.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest
import app.util.CipherUtil

/**
 * 群聊加入群圈请求
 *
 * URL: /ajax/radio/set_group.php
 *
 * 参数说明:
 * - act: 13 (固定值)
 * - group_id: 群圈ID
 * - pwd: 加密后的加入圈子密码
 */
class JoinGroupRequest(
    private val groupId: String,
    private val password: String
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/set_group.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "13")
            put("group_id", groupId)
            // The password goes through CipherUtil.encrypt before it is put, so the plain text
            // given to the constructor is never placed in params.
            put("pwd", CipherUtil.encrypt(password))
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
