/*
 * Holds a chat image link and an optional, nullable thumbnail link.
 */
package unnamed

data class ParsedChatImageContent(
    val imageUrl: String,
    val thumbnailUrl: String?
)
