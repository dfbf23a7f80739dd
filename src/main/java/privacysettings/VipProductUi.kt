package privacysettings

import u5.j_2

/**
 * Display strings for one product, kept next to its j_2 details.
 */
data class VipProductUi(
    val productDetails: j_2,
    val displayName: String,
    val description: String,
    val priceText: String
)
