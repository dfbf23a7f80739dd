/*
 * Builds the signed parameter map for a set_group.php call with act 9, which removes a listening
 * record from the group, unlike act 10, which deletes the user's own record.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊删除群内收听记录请求
 *
 * URL: /ajax/radio/set_group.php
 *
 * 参数说明:
 * - act: 9 (固定值)
 * - rec_id: 收听记录号
 */
class HideRecordRequest(
    private val recordId: String
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/set_group.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "9")
            put("rec_id", recordId)
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
