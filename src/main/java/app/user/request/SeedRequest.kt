/*
 * Requests the seed used for email login from seed.php, sending only the email as unm; sign is
 * called with its default last argument.
 */
package app.user.request

import app.api.ApiClient
import app.api.BaseRequest
import java.util.TimeZone

/**
 * 取得信箱登入用的 seed
 */
class SeedRequest(private val email : String) : BaseRequest() {

    private var path = "/ajax/radio/seed.php"

    override fun getPath(): String {
        return this.path
    }

    override fun getParams(): HashMap<String, String> {
        val tz = TimeZone.getDefault().id

        val paramMap = HashMap<String, String>().apply {
            this["unm"] = email
        }


        return ApiClient.RequestSigner.sign(context(), paramMap)
    }
}
