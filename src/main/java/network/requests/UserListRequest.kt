/*
 * Builds a signed get_userlist.php request from the search options, the page number as pg and the
 * user type's code as act.
 */
package network.requests

import app.api.ApiClient
import app.api.BaseRequest
import app.profile.SearchParams
import app.profile.UserType
import app.util.CryptoUtils

class UserListRequest(
    val usersType: UserType,
    val options: SearchParams,
    val page: Int
): BaseRequest() {

    override var url = "/ajax/radio/get_userlist.php"

    override fun params(): HashMap<String, String> {
        val params = hashMapOf<String, String>()
        for ((key, value) in options.toMap()) {
            // The options key "if" is sent as image_filter; all other keys pass through unchanged.
            if (key == "if") {
                params["image_filter"] = value
                continue
            }
            params[key] = value
        }
        // A key parameter is added from CryptoUtils.buildKeyLeft only when the session key is
        // empty.
        if (session().key().isEmpty()) {
            params["key"] = CryptoUtils.buildKeyLeft("")
        }
        // Set after the options loop, so pg and act override any option with those names.
        params["pg"] = "$page"
        params["act"] = "${usersType.code}"
        return ApiClient.RequestSigner.sign(session(), params)
    }
}
