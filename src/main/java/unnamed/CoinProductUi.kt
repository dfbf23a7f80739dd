/*
 * Pairs a product's details with its coin count and price text.
 */
package unnamed

data class CoinProductUi(
    val productDetails: ProductDetails,
    val coinCount: Int,
    val priceText: String
)
