/*
 * Carries a gift assist message's id, sender, replied flag and optional image URL.
 */
package app.chat.model

data class GiftAssistMessage(
    val uniqId: String,
    val senderId: String,
    val replied: Boolean,
    val imageUrl: String?
)
