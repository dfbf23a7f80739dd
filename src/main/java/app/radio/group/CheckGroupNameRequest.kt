/*
 * Builds the signed parameter map for a get_group.php call with act 1, which asks whether a
 * proposed group name is available.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊检测群名是否可用请求
 *
 * URL: /ajax/radio/get_group.php
 *
 * 参数说明:
 * - act: 1 (固定值)
 * - grp_nm: 群名称
 */
class CheckGroupNameRequest(
    private val groupName: String
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/get_group.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "1")
            put("grp_nm", groupName)
        }
        // The map holds only act and grp_nm when it is passed with the inherited host to
        // ApiClient.RequestSigner.sign, and whatever sign returns is what getParams returns.
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
