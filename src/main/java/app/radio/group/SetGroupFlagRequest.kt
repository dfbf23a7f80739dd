/*
 * Builds the signed parameter map for a set_group.php call with act 8, which turns a group's
 * listening switch on or off.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊收听开关请求
 *
 * URL: /ajax/radio/set_group.php
 *
 * 参数说明:
 * - act: 8 (固定值)
 * - group_id: 群圈ID
 * - val: 开关值 (1: 开启, 0: 关闭)
 */
class SetGroupFlagRequest(
    private val groupId: String,
    private val enabled: Boolean
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/set_group.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "8")
            put("group_id", groupId)
            // true is sent as "1" and false as "0".
            put("val", if (enabled) "1" else "0")
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
