/*
 * Outcome of one purchase check: granted flag, server status and message, plus optional coin, VIP
 * and entitlement data.
 */
package billing

import app.iap.GoogleIapEntitlementSnapshot

data class GoogleIapFinalResult(
    val granted: Boolean,
    val status: String,
    val message: String?,
    val entitlementType: String? = null,
    val coinsDelta: Int = 0,
    val vipEndTime: String? = null,
    val entitlementSnapshot: GoogleIapEntitlementSnapshot? = null
)
