/*
 * Describes the server call that verifies a Google Play purchase, sending its identifiers along
 * with the client-reported time, state, quantity, order id and a trace id, all as strings.
 */
package app.iap.request

import app.api.ApiClient
import app.api.BaseRequest

class GoogleVerifyRequest(
    private val productId: String,
    private val purchaseToken: String,
    private val packageName: String,
    private val purchaseTimeMs: String,
    private val purchaseStateClient: String,
    private val quantityClient: String,
    private val orderIdClient: String,
    private val clientTraceId: String,
) : BaseRequest() {

    override fun getPath(): String = "/ajax/radio/iap_google_verify.php"

    override fun buildParams(): java.util.HashMap<String, Any?> {
        val params = hashMapOf<String, Any?>(
            "product_id" to productId,
            "purchase_token" to purchaseToken,
            "package_name" to packageName,
            "purchase_time_ms" to purchaseTimeMs,
            "purchase_state_client" to purchaseStateClient,
            "quantity_client" to quantityClient,
            "order_id_client" to orderIdClient,
            "client_trace_id" to clientTraceId,
        )
        // The parameters are signed with getSignKey through ApiClient.RequestSigner; the unchecked
        // casts hold because every value is a non-null String.
        return ApiClient.RequestSigner.sign(getSignKey(), params as java.util.HashMap<String, String>) as java.util.HashMap<String, Any?>
    }
}
