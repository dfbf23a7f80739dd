/*
 * The result of a status query: status, optional entitlement, server transaction id, Google
 * purchase, acknowledge and consume states.
 */
package app.iap

data class GoogleIapStatusResult(
    val status: String,
    val entitlement: GoogleIapEntitlementSnapshot?,
    val serverTxnId: Long,
    val googlePurchaseState: String,
    val googleAckState: String,
    val googleConsumeState: String,
    val message: String?
)
