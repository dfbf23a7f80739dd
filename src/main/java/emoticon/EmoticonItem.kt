/*
 * Holds one user's emoticon image with its category, ordering and usage data.
 */
package emoticon

data class EmoticonItem(
    val userId: String, val imageHash: String, val thumbUrl: String, val categoryId: String,
    val displayOrder: Int, val custom: Boolean, val usedCount: Int,
    val srcUrlHash: String? = null)
