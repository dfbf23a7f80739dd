/*
 * One panel entry: text content for emoji and text tabs, or a hash and image URL for emoticons.
 */
package app.chat2

data class EmojiItem(
    val content: String? = null,
    val hashCode: String? = null,
    val imageUrl: String? = null,
    val drawableResId: Int = 0
)
