/*
 * Builds the signed parameter map for an uploadv2.php call with act 22, which reports that an
 * upload timed out, with its length in seconds and its unique id.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊上传超时请求
 *
 * URL: /ajax/radio/uploadv2.php
 *
 * 参数说明:
 * - act: 22 (固定值)
 * - group_id: 群圈ID
 * - secs: 时长，单位秒
 * - uniq_id: 唯一ID
 */
class UploadTimeoutRequest(
    private val groupId: String,
    private val seconds: Int,
    private val uniqId: String
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/uploadv2.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "22")
            put("group_id", groupId)
            // Seconds are sent as decimal text, so 45 becomes "45", and zero or negative values
            // are not checked and are sent as they are.
            put("secs", seconds.toString())
            put("uniq_id", uniqId)
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
