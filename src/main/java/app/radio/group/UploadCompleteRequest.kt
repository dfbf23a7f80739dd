/*
 * Builds the signed parameter map for an uploadv2.php call with act 21, which reports a finished
 * upload for a group.
 */
package app.radio.group

import app.api.ApiClient
import app.api.BaseRequest

/**
 * 群聊上传通知请求
 *
 * URL: /ajax/radio/uploadv2.php
 *
 * 参数说明:
 * - act: 21 (固定值)
 * - group_id: 群圈ID
 * - uniq_id: 唯一ID
 */
class UploadCompleteRequest(
    private val groupId: String,
    private val uniqId: String
) : BaseRequest() {

    override var endpoint: String = "/ajax/radio/uploadv2.php"

    override fun getParams(): HashMap<String, String> {
        val params = hashMapOf<String, String>().apply {
            put("act", "21")
            put("group_id", groupId)
            // UploadStartRequest accepts a null uniqId, but here uniqId is non-null, so a value
            // must be supplied when completion is reported.
            put("uniq_id", uniqId)
        }
        return ApiClient.RequestSigner.sign(host, params, addAppHost = false)
    }
}
