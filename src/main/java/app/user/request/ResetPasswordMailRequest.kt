/*
 * Asks for a password-reset email through resetpwd_mail.php, sending the address as user_nm with a
 * key that CryptoNative.keyFor derives from it.
 */
package app.user.request

import app.api.ApiClient
import app.api.BaseRequest
import app.util.CryptoNative

/**
 *  send reset-password e-mail
 */
class ResetPasswordMailRequest(val email: String) : BaseRequest() {

    private var path = "/ajax/radio/resetpwd_mail.php"

    override fun getPath(): String = path

    override fun getParams(): HashMap<String, String> {
        val key = CryptoNative.keyFor(email)
        val params = hashMapOf(
            "user_nm" to email,
            "key"     to  key
        )
        return ApiClient.RequestSigner.sign(context(), params, false)
    }
}
