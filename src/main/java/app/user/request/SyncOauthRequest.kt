/*
 * Pushes the current external-account profile to set_oauth.php with act 4, the same endpoint that
 * the bind and register requests use with act 3 and 2. Null profile fields become empty strings
 * before data_key and the parameter map are built. RequestSigner.sign then finishes the map.
 */
package app.user.request

import app.api.ApiClient
import app.api.BaseRequest
import app.config.AccountInfo
import app.config.OmConverter
import app.util.CryptoUtils
import java.util.TimeZone

/**
 * 以 act = 4 向後端同步帳戶資料。
 *
 * @param user       AccountInfo
 * @param syncTime   同步時間；為 null 時送空字串
 */
class SyncOauthRequest(
    private val user:     AccountInfo,
    private val syncTime: String?
) : BaseRequest() {

    private var path = "/ajax/radio/set_oauth.php"

    override fun getPath(): String = path

    override fun getParams(): HashMap<String, String> {
        val providerId = user.providerId ?: ""
        val uid        = user.uid ?: ""
        val tk         = user.accessToken ?: ""
        val nm         = user.displayName ?: ""
        val email      = user.email ?: ""
        val phone      = user.phoneNumber ?: ""
        val img        = user.photoUrl ?: ""

        val tz = TimeZone.getDefault().id

        // data_key covers only these seven profile fields in this order; the id token, sync time
        // and device fields are sent but do not enter it.
        val data_key = CryptoUtils.buildKeyLeftRight(
            providerId + tk + uid + nm + email + phone + img
        )

        val params = hashMapOf(
            "act"           to "4",
            "uid"           to uid,
            "om"            to (OmConverter.convert(user.authMethod) ?: 0).toString(),
            "tk"            to tk,
            "prov_id"       to providerId,
            "nm"            to nm,
            "email"         to email,
            "phone"         to phone,
            "img"           to img,
            "pid"           to context().pid,
            "ios_version"   to context().iosVersion,
            "tz"            to tz,
            "token"         to (user.idToken ?: ""),
            "sytm"          to (syncTime ?: ""),
            "data_key"      to data_key
        )
        return ApiClient.RequestSigner.sign(context(), params, false)
    }
}
