/*
 * Holds four serializable session fields, and equality and hashing are based on all four. Two
 * instances are equal exactly when their ids, index and start timestamp all match.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
class SessionDetails(
    val sessionIndex: Int,
    val sessionStartTimestampUs: Long,
    val sessionId: String,
    val firstSessionId: String,
) {
    /**
     * The identity check short-circuits before any field is compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SessionDetails) {
            return false
        }
        return sessionId == other.sessionId &&
            firstSessionId == other.firstSessionId &&
            sessionIndex == other.sessionIndex &&
            sessionStartTimestampUs == other.sessionStartTimestampUs
    }

    override fun hashCode(): Int {
        // Fields are folded with multiplier 31, using the same four fields as equals. Equal
        // instances therefore always produce the same hash.
        var result = sessionId.hashCode()
        result = result * 31 + firstSessionId.hashCode()
        result = result * 31 + sessionIndex.hashCode()
        result = result * 31 + sessionStartTimestampUs.hashCode()
        return result
    }

    override fun toString(): String {
        return "SessionDetails(sessionId=$sessionId, firstSessionId=$firstSessionId, sessionIndex=$sessionIndex" +
            ", sessionStartTimestampUs=$sessionStartTimestampUs)"
    }
}
