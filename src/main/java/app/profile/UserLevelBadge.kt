/*
 * Holds a nullable icon resource id for a user level badge.
 */
package app.profile

data class UserLevelBadge(var iconResource: Int?)
