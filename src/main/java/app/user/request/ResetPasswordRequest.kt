/*
 * Completes a password reset at resetpwd.php with the emailed code and the new password, which is
 * encrypted by CipherUtil.encrypt.
 */
package app.user.request

import app.api.ApiClient
import app.api.BaseRequest
import app.util.CipherUtil
import app.util.CryptoNative

/**
 *  verify code & set new password
 */
class ResetPasswordRequest(
    val email       : String,
    val code        : String,
    val newPasswd   : String
) : BaseRequest() {

    private var path = "/ajax/radio/resetpwd.php"

    override fun getPath(): String = path

    override fun getParams(): HashMap<String, String> {
        // The key joins the email-derived keyFor value with the code, so the same code gives a
        // different key for another address; the code is also sent on its own.
        val key = CipherUtil.encrypt(CryptoNative.keyFor(email) + code)
        val params = hashMapOf(
            "user_nm" to email,
            "key"     to key,
            "code"    to code,
            "newpwd"  to CipherUtil.encrypt(newPasswd)
        )
        return ApiClient.RequestSigner.sign(context(), params, false)
    }
}
