/*
 * Builds the signed parameters that link an external sign-in account to an existing user id, sent
 * to set_oauth.php with act 3. getParams reads the AccountInfo fields and replaces each null with
 * an empty string. It then derives data_key from these values and passes the finished map to
 * RequestSigner.sign.
 */
package app.user.request

import app.api.ApiClient
import app.api.BaseRequest
import app.config.AccountInfo
import app.config.OmConverter
import app.util.CryptoUtils
import java.util.TimeZone

class BindOauthRequest(
    private val userId: String,
    private val user: AccountInfo
) : BaseRequest() {

    private var path = "/ajax/radio/set_oauth.php"

    override fun getPath(): String = path
    override fun getParams(): HashMap<String, String> {
        val providerId = user.providerId ?: ""
        val accessToken = user.accessToken ?: ""
        val uid = user.uid ?: ""
        val displayName = user.displayName ?: ""
        val email = user.email ?: ""
        val phone = user.phoneNumber ?: ""
        val photo = user.photoUrl ?: ""
        val seedStr = userId
        val seedStr1 = providerId
        val seedStr2 = accessToken
        val seedStr3 = uid
        val seedStr4 = displayName
        val seedStr5 = email
        val seedStr6 = phone
        val seedStr7 = photo

        // The key input joins userId, provider id, token, uid, name, email, phone and photo in
        // that order with no separator, so reordering or adding a field changes data_key; with
        // userId "42" and every optional field null, the input is just "42".
        val key = CryptoUtils.buildKeyRight(
            seedStr + seedStr1 + seedStr2 +
                seedStr3 + seedStr4 + seedStr5 +
                seedStr6 + seedStr7
        )

        val params = hashMapOf(
            "act" to "3",
            "linkid" to userId, // user_id
            "uid" to uid,
            "om" to (OmConverter.convert(user.authMethod) ?: 0).toString(),
            "tk" to accessToken,
            "prov_id" to providerId, // user info
            "nm" to displayName,
            "email" to email,
            "phone" to phone,
            "img" to photo,
            "pid" to context().pid,
            "ios_version" to context().iosVersion,
            "tz" to TimeZone.getDefault().id,
            "data_key" to key
        )
        return ApiClient.RequestSigner.sign(context(), params, false)
    }
}
