/*
 * Holds an image URL parsed from chat content, plus an optional thumbnail URL.
 */
package app.chat.model

data class ParsedChatImageContent(
    val imageUrl: String,
    val thumbnailUrl: String?
)
