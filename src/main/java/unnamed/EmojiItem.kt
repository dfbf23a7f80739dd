/*
 * Value record for an emoji: text, hash, image URL, drawable id.
 */
package unnamed

data class EmojiItem(
    val content: String? = null,
    val hashCode: String? = null,
    val imageUrl: String? = null,
    val drawableResId: Int = 0
)
