/*
 * Runs Google Play Billing for buying coin packs and exposes the outcome as read-only state flows
 * for a UI to collect. initialize connects the client if needed and queries the four one-time
 * products, whose results become CoinProductUi entries priced and sorted by coin amount.
 * launchPurchase opens the billing flow, and the library then calls back onPurchasesUpdated. That
 * callback hands purchased items to GoogleIapManager for verification through an RxJava chain kept
 * in disposables. Loading, purchasing, error and success state are all written from these
 * callbacks, and dispose tears down the subscriptions and the connection.
 */
package app.blog3

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import android.app.Activity
import android.content.Context
import app.util.AppLog
import billing.GoogleIapManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class BlogCoinIapManager(
    context: Context
) : PurchasesUpdatedListener {
    //region 数据与状态

    private val appContext = context.applicationContext
    /**
     * Holds verification subscriptions so dispose can cancel them. Once it is disposed, RxJava
     * disposes anything added later right away, so a purchase verified after dispose never reports
     * back.
     */
    private val disposables = CompositeDisposable()
    private val purchaseVerifier = GoogleIapManager(appContext)

    private val coinProductIds = listOf(
        "iap.englishradio.coin.1",
        "iap.englishradio.coin.2",
        "iap.englishradio.coin.3",
        "iap.englishradio.coin.4"
    )
    
    /**
     * Coin amounts per product id; a product returned by the store but missing here is dropped in
     * onProductDetails.
     */
    private val coinsByProductId = mapOf(
        "iap.englishradio.coin.1" to 200,
        "iap.englishradio.coin.2" to 600,
        "iap.englishradio.coin.3" to 1200,
        "iap.englishradio.coin.4" to 2400
    )
    
    private val packageName = appContext.packageName

    private val productDetailsState = MutableStateFlow<List<CoinProductUi>>(emptyList())
    val productDetailsFlow: StateFlow<List<CoinProductUi>> = productDetailsState.asStateFlow()

    /**
     * Starts true so a UI shows loading before initialize has done anything.
     */
    private val loadingState = MutableStateFlow(true)
    val loadingFlow: StateFlow<Boolean> = loadingState.asStateFlow()

    private val purchasingState = MutableStateFlow(false)
    val purchasingFlow: StateFlow<Boolean> = purchasingState.asStateFlow()

    private val errorMessageState = MutableStateFlow<String?>(null)
    val errorMessageFlow: StateFlow<String?> = errorMessageState.asStateFlow()

    /**
     * Set to true on a granted verification; this class never sets it back to false.
     */
    private val purchaseSucceededState = MutableStateFlow(false)
    val purchaseSucceededFlow: StateFlow<Boolean> = purchaseSucceededState.asStateFlow()

    /**
     * connecting stops connectBilling from starting a second connection while one is pending.
     * retryCount limits product-query retries and is reset only by initialize.
     */
    private var connecting = false
    private var retryCount = 0

    /**
     * Registers this object as the purchases listener, so every billing flow result arrives in
     * onPurchasesUpdated; pending purchases are enabled for one-time products.
     */
    private val billingClient = BillingClient.newBuilder(appContext)
        .setListener(this)
        .enablePendingPurchases(
            PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
        )
        .build()

    //endregion

    //region 工具方法

    private fun isRetryableError(code: Int): Boolean {
        // Only these three codes earn a retry; NETWORK_ERROR and all other codes go straight to
        // the error message.
        return code == BillingClient.BillingResponseCode.ERROR
                || code == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
                || code == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
    }

    /**
     * Turns a response code into a readable label for logs and error text; an unlisted code such
     * as 99 becomes UNKNOWN_99.
     */
    private fun describeResponseCode(code: Int): String {
        return when (code) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
            BillingClient.BillingResponseCode.NETWORK_ERROR -> "NETWORK_ERROR"
            BillingClient.BillingResponseCode.ERROR -> "ERROR"
            BillingClient.BillingResponseCode.OK -> "OK"
            BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
            else -> "UNKNOWN_${code}"
        }
    }
    /**
     * Reconnects during the retry path. Unlike initialize, it guards with connecting and reports
     * setup failures by code label rather than the library's debug message. Both callbacks clear
     * connecting so a later call can run.
     */
    private fun connectBilling() {
        if (connecting) return
        connecting = true
        loadingState.value = true
        billingClient.startConnection(
            object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    connecting = false
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        queryProducts()
                    } else {
                        loadingState.value = false
                        errorMessageState.value =
                            "Billing setup failed (${describeResponseCode(billingResult.responseCode)})."
                    }
                }

                override fun onBillingServiceDisconnected() {
                    connecting = false
                    loadingState.value = false
                    errorMessageState.value = "Billing service disconnected."
                }
            })
    }

    /**
     * Clears any earlier error before asking for details of all four ids as one in-app request;
     * the answer arrives in onProductDetails.
     */
    private fun queryProducts() {
        loadingState.value = true
        errorMessageState.value = null
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                coinProductIds.map { productId ->
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType("inapp")
                        .build()
                }
            )
            .build()
        billingClient.queryProductDetailsAsync(params, ::onProductDetails)
    }

    private fun onProductDetails(billingResult: BillingResult, detailsResult: List<ProductDetails>) {
        // Loading ends here on every outcome, though the retry path turns it back on through
        // connectBilling.
        loadingState.value = false
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            // Retry the connection once for transient errors
            val retry = isRetryableError(billingResult.responseCode) && retryCount < 1
            AppLog.log(
                "[BlogCoinIAP] query products failed code=${billingResult.responseCode} name=${describeResponseCode(billingResult.responseCode)} message=${billingResult.debugMessage} retry=$retry retryCount=$retryCount"
            )
            if (retry) {
                retryCount += 1
                connectBilling()
                return
            }
            errorMessageState.value =
                "Billing unavailable (${describeResponseCode(billingResult.responseCode)}). Please try again."
            AppLog.log("[BlogCoinIAP] query products give up after retries code=${billingResult.responseCode}")
            return
        }
        val productDetails = detailsResult
        // Skips products with no coin amount or no one-time price, then sorts by coins, so the
        // list reads 200, 600, 1200, 2400 whatever order the store returned. An OK response with
        // no details yields an empty list and no error.
        val mapped = productDetails.mapNotNull { details ->
            val coinCount = coinsByProductId[details.productId] ?: return@mapNotNull null
            val priceText = details.oneTimePurchaseOfferDetails?.formattedPrice ?: return@mapNotNull null
            CoinProductUi(details, coinCount, priceText)
        }.sortedBy { it.coinCount }
        productDetailsState.value = mapped
    }
    //endregion

    //region 生命周期

    fun initialize() {
        // Resets the retry and connection guards so each initialize call gets a fresh single
        // retry.
        retryCount = 0
        connecting = false
        // An already connected client skips setup and queries at once.
        if (billingClient.isReady) {
            queryProducts()
            return
        }
        loadingState.value = true
        // This listener leaves connecting untouched and shows the library's debug message on setup
        // failure.
        billingClient.startConnection(
            object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        queryProducts()
                    } else {
                        loadingState.value = false
                        errorMessageState.value = billingResult.debugMessage
                    }
                }

                override fun onBillingServiceDisconnected() {
                    loadingState.value = false
                    errorMessageState.value = "Billing service disconnected."
                }
            })
    }

    /**
     * Cancels pending verifications first so their callbacks cannot write state, then ends the
     * billing connection only if it is ready.
     */
    fun dispose() {
        disposables.dispose()
        purchaseVerifier.clearDisposables()
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }
    //endregion

    //region 购买与校验

    fun launchPurchase(activity: Activity, productDetails: ProductDetails) {
        errorMessageState.value = null
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .build()
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams))
            .build()
        // purchasing is raised before launching and cleared here only if the launch fails at once.
        // On success it stays true until onPurchasesUpdated or verification clears it.
        purchasingState.value = true
        val result = billingClient.launchBillingFlow(activity, params)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            purchasingState.value = false
            errorMessageState.value = result.debugMessage
            AppLog.log("[BlogCoinIAP] launch billing flow failed code=${result.responseCode} message=${result.debugMessage}")
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // An OK result with no purchases is treated as a failure.
                if (purchases.isNullOrEmpty()) {
                    purchasingState.value = false
                    errorMessageState.value = "Purchase failed."
                    AppLog.log("[BlogCoinIAP] purchase callback empty list")
                    return
                }
                // Each purchased item is verified on its own. A pending one clears purchasing and
                // reports a message, and any other purchase state changes nothing.
                purchases.forEach { purchase ->
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> {
                            handlePurchase(purchase)
                        }
                        Purchase.PurchaseState.PENDING -> {
                            purchasingState.value = false
                            errorMessageState.value = "Purchase pending."
                            AppLog.log("[BlogCoinIAP] purchase pending")
                        }
                    }
                }
            }
            // Cancellation clears purchasing but sets no error message.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                purchasingState.value = false
                AppLog.log("[BlogCoinIAP] purchase canceled by user")
            }
            else -> {
                purchasingState.value = false
                errorMessageState.value = billingResult.debugMessage
                AppLog.log("[BlogCoinIAP] purchase failed code=${billingResult.responseCode} message=${billingResult.debugMessage}")
            }
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // Only the first product id of the purchase is used for verification.
        val productId = purchase.products.firstOrNull().orEmpty()
        if (productId.isBlank()) {
            purchasingState.value = false
            errorMessageState.value = "Missing product id in purchase."
            return
        }
        // The verification result is observed on the main thread before the flows are written.
        // Either outcome clears purchasing, and a denied result prefers the verifier's message,
        // falling back to one that includes its status.
        disposables.add(
            purchaseVerifier.verifyPurchase(productId, purchase, packageName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        purchasingState.value = false
                        if (result.granted) {
                            purchaseSucceededState.value = true
                        } else {
                            errorMessageState.value =
                                result.message ?: "Failed to verify purchase (${result.status})."
                        }
                    },
                    { error ->
                        purchasingState.value = false
                        errorMessageState.value = error.message ?: "Failed to verify purchase."
                    }
                )
        )
    }

    //endregion
}
