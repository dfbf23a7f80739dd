/*
 * Asks about an email address through checkmailaddr.php with act 1, sending the address and a key
 * that buildKeyLeft derives from it.
 */
package app.user.request

import app.api.ApiClient
import app.api.BaseRequest
import app.util.CryptoUtils

/**
 * 检查信箱地址
 */
class CheckEmailRequest(val email : String) : BaseRequest() {

    private var path = "/ajax/radio/checkmailaddr.php"

    override fun getPath(): String {
        return this.path
    }

    override fun getParams(): HashMap<String, String> {
        val paramMap = HashMap<String, String>().apply {
            this["act"] = "1"
            this["addr"] = email
            this["key"] = CryptoUtils.buildKeyLeft(email)
        }

        // Unlike most requests here, sign is called with its default last argument instead of
        // false.
        return ApiClient.RequestSigner.sign(context(), paramMap)
    }
}
