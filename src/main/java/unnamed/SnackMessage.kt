/*
 * Pairs a message with an id drawn from UUID.randomUUID at construction. Equality, hashing and
 * toString all include both fields.
 */
package unnamed

import java.util.UUID

class SnackMessage(val message: String) {
    // Random id, generated per instance
    val id: String = UUID.randomUUID().toString()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SnackMessage) return false
        // Same text is not enough, because each instance's id differs.
        return message == other.message && id == other.id
    }

    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String = "SnackMessage(message=$message, id=$id)"
}
