/*
 * Connects one shared billing client, queries the four VIP in-app products and publishes the
 * outcome through a state flow. connect builds the client once and starts setup, or queries at
 * once when the client is already ready. The setup listener clears the connecting flag, then
 * either queries or records the error. A successful query sorts products by their position in the
 * product id list and replaces the whole state. A failure keeps any earlier products, clears
 * loading and sets the message, so callers watch state or read getProducts instead of waiting on
 * connect.
 */
package billing

import android.content.Context
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Preloads the in-app product details of the VIP products.
 */
object VipIapPreloader {
    @Synchronized
    fun connect(context: Context, force: Boolean = false) {
        // Without force, the call does nothing while a load is running or once products are
        // present; force runs the load again even then.
        if (!force && (mutableState.value.loading || mutableState.value.products.isNotEmpty())) return

        // Only the application context reaches the builder, because the client is cached for the
        // life of this object.
        val appContext = context.applicationContext
        val client = getBillingClient(appContext)
        // A client that is already ready skips setup and never touches the connecting
        // flag.
        if (client.isReady) {
            queryProductDetails(client)
            return
        }

        // Stops a second startConnection while the first setup callback is still pending.
        if (connecting) return
        connecting = true

        mutableState.value = mutableState.value.copy(
            loading = true,
            errorMessage = null
        )

        client.startConnection(BillingSetupListener(client))
    }

    /**
     * Setup callback bound to the client it was started for, so a successful setup queries that
     * same client.
     */
    private class BillingSetupListener(
        private val billingClient: BillingClient
    ) : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            connecting = false
            // Response code 0 is BillingResponseCode.OK; any other code ends loading and keeps the
            // debug message as the error.
            if (billingResult.responseCode == 0) {
                queryProductDetails(billingClient)
            } else {
                mutableState.value = mutableState.value.copy(
                    loading = false,
                    errorMessage = billingResult.debugMessage
                )
            }
        }

        /**
         * A disconnect keeps any products already loaded and keeps the cached client, which a
         * later connect checks with isReady.
         */
        override fun onBillingServiceDisconnected() {
            connecting = false
            mutableState.value = mutableState.value.copy(
                loading = false,
                errorMessage = "Billing service disconnected."
            )
        }
    }

    /**
     * Builds the client on first use and returns the cached one afterwards; the purchase listener
     * ignores every purchase update.
     */
    private fun getBillingClient(context: Context): BillingClient {
        billingClient?.let { return it }

        val client = BillingClient.newBuilder(context)
            .setListener { _, _ -> }
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()

        billingClient = client
        return client
    }

    private fun queryProductDetails(client: BillingClient) {
        // Needed because the ready-client path in connect skips the earlier loading update.
        mutableState.value = mutableState.value.copy(loading = true, errorMessage = null)

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productIds.map { productId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType("inapp")
                    .build()
            })
            .build()

        client.queryProductDetailsAsync(params) { billingResult, result ->
            if (billingResult.responseCode == 0) {
                // A null result list becomes empty; assigning a fresh state also resets loading to
                // false and errorMessage to null.
                val products = result.orEmpty().sortedWith(ProductOrderComparator())
                mutableState.value = VipIapPreloadState(products = products)
            } else {
                mutableState.value = mutableState.value.copy(
                    loading = false,
                    errorMessage = billingResult.debugMessage
                )
            }
        }
    }

    /**
     * Orders by index in the product id list, so ".vip.3" (index 2) comes before ".vip.4" (index
     * 3); an unknown id maps to Int.MAX_VALUE and sorts last.
     */
    private class ProductOrderComparator : Comparator<ProductDetails> {
        override fun compare(o1: ProductDetails, o2: ProductDetails): Int {
            val order1 = VipIapPreloader.getProductIds().indexOf(o1.productId).takeIf { it >= 0 } ?: Int.MAX_VALUE
            val order2 = VipIapPreloader.getProductIds().indexOf(o2.productId).takeIf { it >= 0 } ?: Int.MAX_VALUE
            return order1.compareTo(order2)
        }
    }

    private val productIds = listOf(
        "iap.englishradio.vip.1",
        "iap.englishradio.vip.2",
        "iap.englishradio.vip.3",
        "iap.englishradio.vip.4",
    )

    private val mutableState = MutableStateFlow(VipIapPreloadState())
    /**
     * Read-only view of the same flow for collectors.
     */
    val state = mutableState.asStateFlow()

    @Synchronized
    fun getProducts(): List<ProductDetails> {
        return mutableState.value.products
    }

    fun getProductIds(): List<String> {
        return productIds
    }

    private var billingClient: BillingClient? = null
    /**
     * True only between startConnection and one of the listener callbacks.
     */
    private var connecting = false
}
