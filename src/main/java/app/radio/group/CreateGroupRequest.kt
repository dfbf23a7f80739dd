/*
 * Builds the signed parameter map for an uploadv2.php call with act 20, which creates a group from
 * a name, a description and a join switch.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊创建群圈请求
 *
 * URL: /ajax/radio/uploadv2.php
 *
 * 参数说明:
 * - act: 20 (固定值)
 * - grp_nm: 群名称
 * - grp_desc: 群描述
 * - join_flg: 加群开关 (1: 开启, 0: 关闭)
 */
class CreateGroupRequest(
    private val groupName: String,
    private val groupDesc: String,
    private val joinEnabled: Boolean
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/uploadv2.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "20")
            put("grp_nm", groupName)
            put("grp_desc", groupDesc)
            // The Boolean is sent as text, so true becomes "1" and false becomes "0".
            put("join_flg", if (joinEnabled) "1" else "0")
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
