/*
 * Outcome of a purchase query for one product type; the secondary constructor builds a failed
 * result with empty maps.
 */
package unnamed

data class PurchaseQueryResult(
    val productType: ProductType,
    val succeeded: Boolean,
    val purchaseDetails: Map<*, *>,
    val productDetails: Map<*, *>
) {
    constructor(productType: ProductType) : this(productType, false, emptyMap<Any?, Any?>(), emptyMap<Any?, Any?>())
}
