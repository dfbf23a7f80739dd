package app.profile

import java.util.HashSet
import java.util.UUID

/**
 * Equality and hashCode use only uuid; the id sets and tag are ignored.
 */
data class SyncBlacklistWrapper(val uuid: String = UUID.randomUUID().toString()) {
    val syncedIds: HashSet<String> = HashSet()
    val pendingIds: HashSet<String> = HashSet()
    var tag: String? = null
}
