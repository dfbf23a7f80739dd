/*
 * Loads one-time in-app product details through the Play Billing client, runs purchases, and sends
 * each completed purchase to a verifier, exposing products, loading, purchasing, error and success
 * state as StateFlows. loadProducts shows the preloader's cached products at once, connects the
 * client if it is not ready, and then queries details for the preloader's ids;
 * handleProductDetails turns the answer into VipProductUi items. launchPurchaseFlow opens the
 * purchase screen, the client reports back through onPurchasesUpdated, and purchased items go to
 * handlePurchase for verification off the main thread. dispose clears pending verifications and
 * closes the connection.
 */
package privacysettings

import android.app.Activity
import android.content.Context
import billing.GoogleIapManager
import billing.VipIapPreloader
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import io.reactivex.rxjava3.schedulers.Schedulers

class BillingViewModel(
    context: Context
) : PurchasesUpdatedListener {
    /**
     * The client and verifier are given the application context, which outlives any Activity
     * passed to the constructor.
     */
    private val appContext = context.applicationContext
    private val packageName = appContext.packageName
    /**
     * Read once at construction; this order is used both for the query and for the display order
     * in toProductItems.
     */
    private val productIds = VipIapPreloader.getProductIds()
    private val purchaseVerifier = GoogleIapManager(appContext)
    /**
     * Holds the verification subscriptions from handlePurchase; dispose clears them.
     */
    private val disposables = CompositeDisposable()

    private val products = MutableStateFlow<List<VipProductUi>>(emptyList())
    val productsFlow: StateFlow<List<VipProductUi>> = products.asStateFlow()

    private val loading = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = loading.asStateFlow()

    private val purchasing = MutableStateFlow(false)
    val purchasingFlow: StateFlow<Boolean> = purchasing.asStateFlow()

    private val errorMessage = MutableStateFlow<String?>(null)
    val errorFlow: StateFlow<String?> = errorMessage.asStateFlow()

    /**
     * Only ever set to true in this class; nothing here resets it.
     */
    private val purchaseSucceeded = MutableStateFlow(false)
    val purchaseSucceededFlow: StateFlow<Boolean> = purchaseSucceeded.asStateFlow()

    /**
     * setListener(this) routes every purchase result to onPurchasesUpdated; enabling pending
     * one-time purchases is why a purchase can arrive in the pending state handled there.
     */
    private val billingClient = BillingClient.newBuilder(appContext)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /**
     * With two cached products, both show at once, loading stays false and the refresh query runs
     * with forceRefresh false, so no spinner appears; with an empty cache the spinner stays on
     * until handleProductDetails.
     */
    fun loadProducts() {
        val cached = VipIapPreloader.getProducts()
        if (cached.isNotEmpty()) {
            products.value = toProductItems(cached)
            loading.value = false
            errorMessage.value = null
        } else {
            loading.value = true
        }
        // When not ready, the query waits until setup reports OK; any other setup result ends
        // loading with the client's debug message.
        if (billingClient.isReady) {
            queryProductDetails(forceRefresh = cached.isEmpty())
        } else {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // 0: OK
                    if (billingResult.responseCode == 0) {
                        queryProductDetails(forceRefresh = cached.isEmpty())
                    } else {
                        loading.value = false
                        errorMessage.value = billingResult.debugMessage
                    }
                }

                // Only reports the loss; this class makes no reconnect attempt.
                override fun onBillingServiceDisconnected() {
                    loading.value = false
                    errorMessage.value = "Billing service disconnected."
                }
            })
        }
    }

    fun dispose() {
        // clear() keeps the CompositeDisposable usable, so later subscriptions can still be added
        // to it.
        disposables.clear()
        purchaseVerifier.clearDisposables()
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    /**
     * On a launch that succeeds, purchasing stays true until onPurchasesUpdated or the
     * verification result clears it.
     */
    fun launchPurchaseFlow(activity: Activity, productDetails: ProductDetails) {
        errorMessage.value = null
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .build()
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams))
            .build()
        purchasing.value = true
        val result = billingClient.launchBillingFlow(activity, params)
        if (result.responseCode != 0) {
            purchasing.value = false
            errorMessage.value = result.debugMessage
        }
    }

    /**
     * Asks for all preloader ids as in-app products in a single request.
     */
    private fun queryProductDetails(forceRefresh: Boolean) {
        if (forceRefresh) {
            loading.value = true
        }
        errorMessage.value = null
        val productList = productIds.map { id ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(id)
                .setProductType("inapp")
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        billingClient.queryProductDetailsAsync(params) { result: BillingResult, details: List<ProductDetails> ->
            handleProductDetails(result, details)
        }
    }

    /**
     * Loading ends on any response; on failure the products list is left as it was, so cached
     * items stay visible next to the error.
     */
    private fun handleProductDetails(
        billingResult: BillingResult,
        details: List<ProductDetails>
    ) {
        loading.value = false
        if (billingResult.responseCode != 0) {
            errorMessage.value = billingResult.debugMessage
            return
        }
        products.value = toProductItems(details)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            // OK
            0 -> {
                // An OK result with no purchases is treated as a failure.
                if (purchases.isNullOrEmpty()) {
                    purchasing.value = false
                    errorMessage.value = "Purchase failed."
                    return
                }
                // Purchases in any state other than purchased or pending are ignored and leave
                // purchasing unchanged.
                for (purchase in purchases) {
                    // 1: purchased
                    if (purchase.purchaseState == 1) {
                        handlePurchase(purchase)
                        continue
                    }
                    // 2: pending
                    if (purchase.purchaseState == 2) {
                        purchasing.value = false
                        errorMessage.value = "Purchase pending."
                    }
                }
            }
            // user canceled
            1 -> {
                purchasing.value = false
            }
            else -> {
                purchasing.value = false
                errorMessage.value = billingResult.debugMessage
            }
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // Only the first product id is used; an empty product list gives an empty string, which
        // the blank check below rejects.
        val productId = purchase.products.firstOrNull().orEmpty()
        if (productId.isBlank()) {
            purchasing.value = false
            errorMessage.value = "Missing product id in purchase."
            return
        }
        // Verification runs on the io scheduler; both success and error clear purchasing, so with
        // several purchased items the first result to arrive stops the spinner.
        disposables.add(
            purchaseVerifier.verifyPurchase(productId, purchase, packageName)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { result ->
                        purchasing.value = false
                        if (result.granted) {
                            purchaseSucceeded.value = true
                        } else {
                            // The fallback text includes the result status when the verifier gives
                            // no message.
                            errorMessage.value = result.message
                                ?: "Failed to verify purchase (${result.status})."
                        }
                    },
                    { error ->
                        purchasing.value = false
                        errorMessage.value = error.message ?: "Failed to verify purchase."
                    }
                )
        )
    }

    /**
     * Items are sorted by their position in productIds, and ids not in that list go last. For
     * productIds [a, b] and details [x, b, a], the result is [a, b, x]. Items with no one-time
     * offer or no formatted price are dropped.
     */
    private fun toProductItems(products: List<ProductDetails>): List<VipProductUi> {
        return products.sortedBy { details ->
            val index = productIds.indexOf(details.productId)
            if (index >= 0) index else Int.MAX_VALUE
        }.mapNotNull { details ->
            val offer = details.oneTimePurchaseOfferDetails ?: return@mapNotNull null
            val priceText = offer.formattedPrice ?: return@mapNotNull null
            // "Gold (Extra)" becomes "Gold"; a blank title falls back to the product id, and a
            // blank description falls back to the title.
            val title = details.title.substringBefore(" (").ifBlank { details.productId }
            val description = details.description.ifBlank { title }
            VipProductUi(
                productDetails = details,
                displayName = title,
                description = description,
                priceText = priceText
            )
        }
    }
}
