/*
 * Records an action queued against a blog. It is identified by a random pendingId unless one is
 * given, and carries an error message that can be set later.
 */
package app.blog5

import java.util.UUID

class PendingBlogOperation(val pendingId: String = UUID.randomUUID().toString(),
                           val blogId: String,
                           val operationType: BlogAction,
                           var errorMessage: String = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PendingBlogOperation) return false
        if (pendingId != other.pendingId) return false
        if (blogId != other.blogId) return false
        if (operationType != other.operationType) return false
        // All four fields count, so two operations on the same blog with the same action still
        // differ by pendingId; changing errorMessage also changes the hash.
        if (errorMessage != other.errorMessage) return false
        return true
    }

    override fun hashCode(): Int {
        return ((pendingId.hashCode() * 31 + blogId.hashCode()) * 31 + operationType.hashCode()) * 31 + errorMessage.hashCode()
    }

    override fun toString(): String {
        return "PendingBlogOperation(pendingId=$pendingId, blogId=$blogId, operationType=$operationType, errorMessage=$errorMessage)"
    }
}
