/*
 * Builds the signed parameter map for an uploadv2.php call with act 23, which announces the start
 * of an upload for a group, with its length in seconds.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊通知开始上传阶段请求
 *
 * URL: /ajax/radio/uploadv2.php
 *
 * 参数说明:
 * - act: 23 (固定值)
 * - secs: 时长，单位秒
 * - group_id: 群圈ID
 * - uniq_id: 唯一ID，为空时传空串
 */
class UploadStartRequest(
    private val groupId: String,
    private val seconds: Int,
    private val uniqId: String?
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/uploadv2.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "23")
            // Seconds are sent as decimal text, so 30 becomes "30", and there is no range check.
            put("secs", seconds.toString())
            put("group_id", groupId)
            // A null uniqId is sent as an empty string, so uniq_id is present in every call.
            put("uniq_id", uniqId ?: "")
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
