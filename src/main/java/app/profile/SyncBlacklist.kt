/*
 * Holds one blacklist sync's added and removed ids and a tag. Equality compares only the uuid,
 * which is random for each instance.
 */
package app.profile

import java.util.HashSet
import java.util.UUID

data class SyncBlacklist(val uuid: String = UUID.randomUUID().toString()) {
    val addedIds: HashSet<String> = HashSet()
    val removedIds: HashSet<String> = HashSet()
    var tag: String? = null
}
