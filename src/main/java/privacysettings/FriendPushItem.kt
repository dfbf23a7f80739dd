/*
 * Pairs a Pal contact with one enabled flag as immutable data.
 */
package privacysettings

import app.pals.Pal

data class FriendPushItem(
    val contact: Pal,
    val enabled: Boolean
)
