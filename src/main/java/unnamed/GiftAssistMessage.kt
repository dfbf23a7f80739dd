/*
 * Value record of a gift assist message, its sender, reply state and image.
 */
package unnamed

data class GiftAssistMessage(
    val uniqId: String,
    val senderId: String,
    val replied: Boolean,
    val imageUrl: String?,
)
