/*
 * Requests account deletion through del_account.php, sending the password encrypted by
 * CipherUtil.encrypt and the reason text as given, then signs the map.
 */
package app.user.request

import app.api.ApiClient
import app.api.BaseRequest
import app.util.CipherUtil

class DeleteAccountRequest(
    private val passwd: String,
    private val reason: String
) : BaseRequest() {

    private var path = "/ajax/radio/del_account.php"

    override fun getPath(): String = path

    override fun getParams(): HashMap<String, String> {
        val encryptedPwd = app.util.CipherUtil.encrypt(passwd)

        val params = hashMapOf(
            "pwd"    to encryptedPwd,
            "reason" to reason
        )

        return ApiClient.RequestSigner.sign(context(), params, false)
    }
}
