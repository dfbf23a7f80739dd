/*
 * Holds the final outcome of an in-app purchase check: whether access was granted, its status and
 * message, and optional entitlement changes.
 */
package unnamed

data class GoogleIapFinalResult(
    val granted: Boolean,
    val status: String,
    val message: String?,
    val entitlementType: String? = null,
    val coinsDelta: Int = 0,
    val vipEndTime: String? = null,
    val entitlementSnapshot: EntitlementSnapshot? = null,
)
