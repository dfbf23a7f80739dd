/*
 * Groups a tag and two id sets under a random uuid, which alone decides identity.
 */
package unnamed

import java.util.HashSet

class SyncBlacklistWrapper {
    var tag: String? = null
    val uuid: String = CursorUtil.randomUuid()
    val syncedIds: HashSet<Any?> = HashSet<Any?>()
    val pendingIds: HashSet<Any?> = HashSet<Any?>()

    /**
     * Two wrappers are equal when their uuids match, whatever their tag or set contents; hashCode
     * uses the same uuid.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is SyncBlacklistWrapper && uuid == other.uuid -> true
        else -> false
    }

    override fun hashCode(): Int = uuid.hashCode()

    override fun toString(): String = Formatter.concat("SyncBlacklistWrapper(uuid=", uuid, ")")
}
