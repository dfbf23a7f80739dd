package billing

import android.content.Context
import com.android.billingclient.api.BillingResult
import oe.L_2
import oe.g_2
import u5.a_2
import u5.d_2
import u5.i_2
import u5.j_2
import u5.m_2

/**
 * Preloads the in-app product details of the VIP products.
 */
object VipIapPreloader {
    /**
     * Returns early unless forced while a load is running or products already exist; an empty
     * product list lets a later call try again.
     */
    @Synchronized
    fun connect(context: Context, force: Boolean = false) {
        if (!force && (mutableState.value.loading || mutableState.value.products.isNotEmpty())) return

        val appContext = context.applicationContext
        val client = getBillingClient(appContext)
        // A client for which b() is already true skips setup and never touches the connecting
        // flag.
        if (client.b()) {
            queryProductDetails(client)
            return
        }

        // Only one setup listener may be pending; both listener callbacks clear the flag so a
        // later call can retry.
        if (connecting) return
        connecting = true

        // Loading is set before setup starts, so observers never see an idle state in between.
        mutableState.value = mutableState.value.copy(
            loading = true,
            errorMessage = null
        )

        client.f(BillingSetupListener(client))
    }

    private class BillingSetupListener(
        private val billingClient: a_2
    ) : d_2 {
        override fun a(billingResult: BillingResult) {
            connecting = false
            if (billingResult.c() == 0) {
                queryProductDetails(billingClient)
            } else {
                mutableState.value = mutableState.value.copy(
                    loading = false,
                    errorMessage = billingResult.a()
                )
            }
        }

        override fun b() {
            connecting = false
            mutableState.value = mutableState.value.copy(
                loading = false,
                errorMessage = "Billing service disconnected."
            )
        }
    }

    private fun getBillingClient(context: Context): a_2 {
        // One client is kept for the object's lifetime; it is built from the application context
        // only.
        billingClient?.let { return it }

        val client = a_2.d(context)
            .d { _, _ -> }
            .c(i_2.c().b().a())
            .b()
            .a()

        billingClient = client
        return client
    }

    private fun queryProductDetails(client: a_2) {
        mutableState.value = mutableState.value.copy(loading = true, errorMessage = null)

        val params = m_2.a()
            .b(productIds.map { productId ->
                m_2.b_2.a()
                    .b(productId)
                    .c("inapp")
                    .a()
            })
            .a()

        client.e(params) { billingResult, result ->
            if (billingResult.c() == 0) {
                // Products follow their position in productIds, for example vip.3 and vip.1 come
                // out as vip.1 then vip.3.
                val products = result.a().orEmpty().sortedWith(ProductOrderComparator())
                // A new state object also clears loading and any earlier error.
                mutableState.value = VipIapPreloadState(products = products)
            } else {
                mutableState.value = mutableState.value.copy(
                    loading = false,
                    errorMessage = billingResult.a()
                )
            }
        }
    }

    private class ProductOrderComparator : Comparator<j_2> {
        override fun compare(o1: j_2, o2: j_2): Int {
            // Unknown ids get Int.MAX_VALUE and sort last; compareTo avoids the overflow a
            // subtraction could cause.
            val order1 = VipIapPreloader.getProductIds().indexOf(o1.d()).takeIf { it >= 0 } ?: Int.MAX_VALUE
            val order2 = VipIapPreloader.getProductIds().indexOf(o2.d()).takeIf { it >= 0 } ?: Int.MAX_VALUE
            return order1.compareTo(order2)
        }
    }

    private val productIds = listOf(
        "iap.englishradio.vip.1",
        "iap.englishradio.vip.2",
        "iap.englishradio.vip.3",
        "iap.englishradio.vip.4",
    )

    private val mutableState = L_2.a(VipIapPreloadState())
    val state = g_2.b(mutableState)

    @Synchronized
    fun getProducts(): List<j_2> {
        return mutableState.value.products
    }

    fun getProductIds(): List<String> {
        return productIds
    }

    private var billingClient: a_2? = null
    private var connecting = false
}
