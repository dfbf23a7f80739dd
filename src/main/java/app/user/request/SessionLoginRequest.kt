/*
 * Logs in again at login.php with a stored user id, email and session id instead of a password,
 * adding the same device, time-zone, asyb and sync_time fields as the password login.
 */
package app.user.request

import app.api.ApiClient
import app.api.BaseRequest
import app.util.CryptoUtils
import java.util.TimeZone

/**
 * 用使用者 id, email and session id 來做 login
 */
class SessionLoginRequest(private val userId : String, private val email : String, private val sessionId : String,private val syncTime : String?) : BaseRequest() {

    private var path = "/ajax/radio/login.php"

    override fun getPath(): String {
        return this.path
    }

    override fun getParams(): HashMap<String, String> {
        val tz = TimeZone.getDefault().id
        // The session id is not placed in the map itself; it appears only inside key, the MD5 hex
        // of userId followed by sessionId, and inside rs, which is built from sessionId followed
        // by key.
        val key = CryptoUtils.md5Hex(userId + sessionId)
        val rs  = CryptoUtils.buildKeyLeft(sessionId + key)

        val paramMap = HashMap<String, String>().apply {
            this["user_id"]     = userId
            this["uid"]         = email
            this["key"]         = key
            this["rs"]          = rs

            // app / device 資訊
            this["pid"]         = context().pid
            this["ios_version"] = context().iosVersion
            this["tz"]          = tz

            this["asyb"] = "1"
            this["sync_time"] = syncTime ?: ""
        }

        return ApiClient.RequestSigner.sign(context(), paramMap, false)
    }
}
