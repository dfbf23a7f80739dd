/*
 * Carries a purchase status reply: the server status, an optional entitlement, the transaction id,
 * and the Google purchase, acknowledgement and consume states.
 */
package unnamed

data class GoogleIapStatusResult(
    val status: String,
    val entitlement: EntitlementSnapshot?,
    val serverTxnId: Long,
    val googlePurchaseState: String,
    val googleAckState: String,
    val googleConsumeState: String,
    val message: String?
)
