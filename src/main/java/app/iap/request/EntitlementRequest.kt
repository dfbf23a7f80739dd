package app.iap.request

import app.api.ApiClient
import app.api.BaseRequest

/**
 * The app's version record (parsed as app.iap.AppVersionInfo: version, whatsnew, deprecated and
 * the drawer items "m"). The code names no endpoint for it: get_appver.php next to the other app
 * records.
 */
class EntitlementRequest : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/get_appver.php"

    override fun buildParams(): java.util.HashMap<String, Any?> {
        val params = hashMapOf("ios" to getSignKey().getIos())
        return ApiClient.RequestSigner.sign(getSignKey(), params) as java.util.HashMap<String, Any?>
    }
}
