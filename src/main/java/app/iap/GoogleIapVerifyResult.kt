/*
 * The result of a verification: status, entitlement type, coin change, VIP end time, Google
 * states, server transaction id and an optional message.
 */
package app.iap

data class GoogleIapVerifyResult(
    val status: String,
    val entitlementType: String,
    val coinsDelta: Int,
    val vipEndTime: String?,
    val googlePurchaseState: String,
    val googleAckState: String,
    val googleConsumeState: String,
    val serverTxnId: Long,
    val message: String?
)
