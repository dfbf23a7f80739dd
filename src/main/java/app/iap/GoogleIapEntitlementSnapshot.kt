/*
 * Holds coins, member status and VIP end time; any of them may be null.
 */
package app.iap

data class GoogleIapEntitlementSnapshot(
    val coins: Int?,
    val memberStatus: Int?,
    val vipEndTime: String?
)
