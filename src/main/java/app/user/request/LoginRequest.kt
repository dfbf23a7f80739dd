/*
 * Builds the email-and-password login for login.php from a caller-supplied numeric seed; the
 * password itself is not placed in the map, only keys derived from its MD5 hex, the seed and the
 * email.
 */
package app.user.request

import app.api.ApiClient
import app.api.BaseRequest
import app.util.CryptoUtils
import java.util.TimeZone

/**
 * 帳號密碼登入
 */
class LoginRequest(private val email : String, private val passwd : String, private val seed : Int, private val syncTime : String?, private val hashed : Boolean = false ) : BaseRequest() {

    private var path = "/ajax/radio/login.php"

    override fun getPath(): String {
        return this.path
    }

    override fun getParams(): HashMap<String, String> {
        val version = "1"
        val tz = TimeZone.getDefault().id
        // When hashed is true, passwd is taken as an MD5 hex already and is not hashed again; the
        // seed is appended in decimal, so seed 7 turns "<hex>" into "<hex>7" before buildKeyLeft.
        val key = CryptoUtils.buildKeyLeft((if(hashed){passwd}else{CryptoUtils.md5Hex(passwd)}) + seed)
        // rs is built from key, so it has to be computed after it.
        val rs  = CryptoUtils.buildKeyLeft(email + key)

        val paramMap = HashMap<String, String>().apply {
            // 基本登入字段
            this["uid"]      = email
            this["passwd"]   = key
            this["pseed"]    = CryptoUtils.buildKeyLeft(seed.toString())
            this["key"]      = rs

            // app / device 資訊
            this["pid"]         = context().pid
            this["ios_version"] = context().iosVersion
            this["tz"]          = tz

            // asyb 與同步時間
            this["asyb"] = version
            this["sync_time"] = syncTime ?: ""
        }

        return ApiClient.RequestSigner.sign(context(), paramMap, false)
    }
}
