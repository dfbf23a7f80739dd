/*
 * Immutable result of a blog review holding its blogId, review value, dislike count and active
 * flag, compared by value.
 */
package app.blog5

class BlogReviewResponseWrapper (
    val blogId: String,
    val review: Int,
    val dislikeCount: Int,
    val active: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlogReviewResponseWrapper) return false
        if (blogId != other.blogId) return false
        if (review != other.review) return false
        if (dislikeCount != other.dislikeCount) return false
        return active == other.active
    }

    override fun hashCode(): Int {
        // Folds the four fields with multiplier 31, matching equals so that equal instances hash
        // alike.
        return ((blogId.hashCode() * 31 + review.hashCode()) * 31 + dislikeCount.hashCode()) * 31 + active.hashCode()
    }

    override fun toString(): String {
        return "BlogReviewResponseWrapper(blogId=$blogId, review=$review, dislikeCount=$dislikeCount, active=$active)"
    }

}
