/*
 * Describes the server call that checks a Google Play purchase's status by product id, purchase
 * token and package name, sending them signed.
 */
package app.iap.request

import app.api.ApiClient
import app.api.BaseRequest

class GoogleStatusRequest(
    private val productId: String,
    private val purchaseToken: String,
    private val packageName: String,
) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/iap_google_status.php"

    override fun buildParams(): java.util.HashMap<String, Any?> {
        val params = hashMapOf<String, Any?>(
            "product_id" to productId,
            "purchase_token" to purchaseToken,
            "package_name" to packageName,
        )
        // The casts are unchecked; they hold because each value put in is a non-null String.
        return ApiClient.RequestSigner.sign(getSignKey(), params as java.util.HashMap<String, String>) as java.util.HashMap<String, Any?>
    }
}
