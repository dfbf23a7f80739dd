/*
 * Carries identifiers and an optional image, comment and content type for a blog item.
 */
package unnamed

data class Blog2(
    val palId: String,
    val blogId: String,
    val imageUrl: String?,
    val commentId: String?,
    val contentType: Int?
) {
    override fun toString(): String =
        "Blog(palId=$palId, blogId=$blogId, imageUrl=$imageUrl, commentId=$commentId, contentType=$contentType)"
}
