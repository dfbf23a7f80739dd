/*
 * Builds the signed parameters for the user's own group list at get_group.php. Only act 4 goes
 * into the map before signing with addAppHost set to false.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊我的群圈列表请求
 *
 * URL: /ajax/radio/get_group.php
 *
 * 参数说明:
 * - act: 4 (固定值)
 */
class UserGroupsRequest : BaseRequest() {

    override var endpoint: String = "/ajax/radio/get_group.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "4")
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
