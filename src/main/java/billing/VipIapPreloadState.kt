/*
 * Immutable snapshot of loaded VIP product details, loading flag and last error message.
 */
package billing

import com.android.billingclient.api.ProductDetails

data class VipIapPreloadState(
    val products: List<ProductDetails> = emptyList(),
    val loading: Boolean = false,
    val errorMessage: String? = null,
)
