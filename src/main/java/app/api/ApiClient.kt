package app.api

import app.session.Session
import com.valsania.englishradio.ERApplication

// The signing client: session, device and app data that every request carries.
interface ApiClient {
    val session: Session
    val userKey: String
    val userId: String
    val headers: HashMap<String, String>
    val deviceId: String
    val deviceModel: String
    val deviceType: String
    val osVersion: String
    val sign: String

    fun signParams(paramMap: HashMap<String, String>, strict: Boolean): HashMap<String, String>

    // Names under which the request classes read the same values.
    val pid: String get() = deviceId
    val iosVersion: String get() = osVersion
    val uid: String get() = userId
    val token: String get() = userKey
    val os: String get() = osVersion
    val device: String get() = deviceModel

    fun userId(): String = userId
    fun key(): String = userKey
    fun getKey(): String = userKey
    fun getKeySeed(): String = userKey
    fun secret(): String = userKey
    fun sessionKey(): String = userKey
    fun userToken(): String = userKey
    fun accessKey(): String = userKey
    fun privateAccessKey(): String = userKey
    fun getIos(): String = osVersion

    // Signs a request's parameters with the client: RequestSigner.sign(client, params).
    object RequestSigner {
        @JvmStatic
        @JvmOverloads
        fun sign(client: ApiClient, params: HashMap<String, String>, addAppHost: Boolean = true): HashMap<String, String> =
            client.signParams(params, addAppHost)

        @JvmStatic
        fun signParams(client: ApiClient, params: HashMap<String, String>): HashMap<String, String> =
            client.signParams(params, true)

        // The older screens sign a map in place with the app's own client.
        @JvmStatic
        fun sign(params: MutableMap<*, *>) {
            val text = HashMap<String, String>()
            for ((k, v) in params) if (k != null && v != null) text[k.toString()] = v.toString()
            @Suppress("UNCHECKED_CAST")
            (params as MutableMap<String, Any?>).putAll(ApiParamsProvider.getParams().signParams(text, true))
        }

        @JvmStatic
        fun v(params: MutableMap<*, *>) = sign(params)

        @JvmStatic
        fun signParams(params: MutableMap<*, *>) = sign(params)

        /** Signed parameters for a page of a chat room's messages before (old) or after recId. */
        @JvmStatic
        fun getChatroomMsgParams(old: Boolean, roomId: Int, recId: Long): HashMap<String, String> {
            val params = hashMapOf("room_id" to roomId.toString(), "rec_id" to recId.toString(), "old" to if (old) "1" else "0")
            sign(params)
            return params
        }

        /** Set when the session was lost or renewed; a screen that reads it reloads and clears it. */
        @JvmField
        var changed = false

        @JvmStatic
        fun onSessionExpired() {
            changed = true
            ERApplication.getInstance().session.onSessionExpired()
        }

        @JvmStatic
        fun relogin() {
            changed = true
            ERApplication.getInstance().session.relogin()
        }

        @JvmStatic
        fun refresh() {
            changed = true
        }

        @JvmStatic
        fun updateBadge(count: Int) = ERApplication.getInstance().updateBadge(count)
    }
}
