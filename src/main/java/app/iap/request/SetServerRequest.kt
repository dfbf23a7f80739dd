/*
 * Describes the server call that sends a user id; unlike the purchase requests, it returns its
 * parameter map unsigned.
 */
package app.iap.request

import app.api.BaseRequest

class SetServerRequest(private val userId: String) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/set_server.php"

    override fun buildParams(): java.util.HashMap<String, Any?> {
        val params = hashMapOf<String, Any?>(
            "user_id" to userId,
        )
        return params
    }
}
