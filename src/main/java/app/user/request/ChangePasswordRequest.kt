/*
 * Sends a password change to set_userpwd.php, where the map holds only the two
 * CipherUtil-encrypted passwords, oldpwd and newpwd, before RequestSigner.sign processes it.
 */
package app.user.request

import app.api.ApiClient
import app.api.BaseRequest
import app.util.CipherUtil

class ChangePasswordRequest(
    private val oldPasswd: String,   // 原密码（將被加密）
    private val newPasswd: String    // 新密码（將被加密）
) : BaseRequest() {

    private var path = "/ajax/radio/set_userpwd.php"

    override fun getPath(): String = path

    override fun getParams(): HashMap<String, String> {
        val oldPwdEncrypted = CipherUtil.encrypt(oldPasswd)
        val newPwdEncrypted = CipherUtil.encrypt(newPasswd)

        val params = hashMapOf(
            "oldpwd" to oldPwdEncrypted,
            "newpwd" to newPwdEncrypted
        )

        return ApiClient.RequestSigner.sign(context(), params, false)
    }
}
