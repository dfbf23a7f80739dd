package privacysettings

import com.android.billingclient.api.ProductDetails

/**
 * Display strings for one product, kept next to its ProductDetails.
 */
data class VipProductUi(
    val productDetails: ProductDetails,
    val displayName: String,
    val description: String,
    val priceText: String
)
