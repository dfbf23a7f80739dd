/*
 * Holds a user's emoticon category with display order, custom flag and use count.
 */
package emoticon

data class EmoticonCategory(
    val userId: String, val categoryId: String, val categoryName: String,
    val displayOrder: Int, val custom: Boolean, val usedCount: Int)
