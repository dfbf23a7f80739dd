/*
 * One panel tab: its id, name, item type, icon source and a mutable list of items.
 */
package app.chat2

data class EmojiCategoryData(
    val categoryId: String,
    val categoryName: String,
    val emojiType: EmojiType,
    val iconText: String? = null,
    val iconResId: Int = 0,
    val imageUrl: String? = null,
    val emojis: MutableList<EmojiItem> = mutableListOf()
)
