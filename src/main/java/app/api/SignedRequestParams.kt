/*
 * Implements ApiClient from the session, device data and app signature data. It exposes identity
 * values and a User-Agent header. signParams adds app, device and sequence fields and two derived
 * keys to a parameter map, then hands it to CryptoUtils.signParams.
 */
package app.api

import app.device.AppSignatureHash
import app.device.DeviceManager
import app.session.Session
import app.util.CryptoUtils

class SignedRequestParams(
    private val versionMgr: AppSignatureHash,
    private val deviceMgr: DeviceManager,
    override val session: Session) : ApiClient {

    private val apiVersion = "2"

    override val userKey: String get() = session.userKey
    override val userId: String get() = session.userId
    override val headers: HashMap<String, String>
        get() {
            val map = HashMap<String, String>()
            map["User-Agent"] = buildUserAgent()
            return map
        }
    val appId: String get() = versionMgr.appId
    val appVersion: String get() = versionMgr.versionName
    val language: String get() = deviceMgr.language
    override val deviceId: String get() = deviceMgr.deviceId
    override val deviceModel: String get() = deviceMgr.adId
    override val deviceType: String get() = deviceMgr.deviceName
    override val osVersion: String get() = deviceMgr.osVersion
    override val sign: String get() = CryptoUtils.buildKeyRight(deviceId)

    fun buildUserAgent(): String {
        return "Android " + deviceMgr.osVersion + " " + deviceMgr.deviceId + " key:" + CryptoUtils.buildKeyRight(deviceId)
    }

    override fun signParams(paramMap: HashMap<String, String>, strict: Boolean): HashMap<String, String> {
        val now = TimeProvider.now()
        // The same timestamp is the decimal seq_no and the input to sec_key, so both describe one
        // moment.
        val seqNo = now.toString()
        // No copy is made: the caller's map is changed in place and returned.
        val newParamMap = paramMap

        // user_id and key keep any caller-supplied value, while every field written after them is
        // always overwritten.
        if (!newParamMap.containsKey("user_id")) {
            newParamMap["user_id"] = userId
        }
        if (!newParamMap.containsKey("key")) {
            newParamMap["key"] = userKey
        }
        newParamMap["app_id"] = appId
        newParamMap["ver"] = appVersion
        newParamMap["dev_id"] = deviceId
        newParamMap["lang"] = language
        newParamMap["os_type"] = apiVersion
        newParamMap["hash"] = versionMgr.computeHash()
        newParamMap["seq_no"] = seqNo

        // The fields are joined without separators in this fixed order, so changing the order or
        // any value changes req_key.
        val reqKey = CryptoUtils.buildKeyLeftRight("$appId$appVersion$language$deviceId$apiVersion$userId$seqNo")
        newParamMap["req_key"] = reqKey

        val key = CryptoUtils.buildSecKey(deviceId, now)
        newParamMap["sec_key"] = key

        CryptoUtils.signParams(newParamMap, strict = true)
        return newParamMap
    }
}
