/*
 * Value object for a created blog, equal when blogId and isPublic both match.
 */
package unnamed

class BlogCreatedEvent(
    val blogId: String,
    val isPublic: Boolean
) {
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is BlogCreatedEvent -> return false
            isPublic != other.isPublic -> return false
            blogId != other.blogId -> return false

        }
        return true
    }

    /**
     * Starts from Boolean.hashCode (1231 for true, 1237 for false), then multiplies by 31 and adds
     * the blogId hash.
     */
    override fun hashCode(): Int {
        var result = isPublic.hashCode()
        result = 31 * result + blogId.hashCode()
        return result
    }

    override fun toString(): String {
        return "BlogCreatedEvent(isPublic=$isPublic, blogId=$blogId)"
    }
}
