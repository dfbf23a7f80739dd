package unnamed

/**
 * Product data for display: names, micros price, currency, optional months and offer token.
 */
data class VipProductUi(
    val productDetails: og6,
    val displayName: String,
    val description: String,
    val priceText: String,
    val priceMicros: Long,
    val currencyCode: String,
    val months: Int?,
    val offerToken: String?
)
