package app.blog3

import com.android.billingclient.api.ProductDetails

/** UI 层金币档位模型 */
data class CoinProductUi(
    val productDetails: ProductDetails,
    val coinCount: Int,
    val priceText: String,
)
