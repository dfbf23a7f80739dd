/*
 * In-memory set of seen keys: checkAndMarkSeen returns true on repeats and records first sightings
 * under a lock.
 */
package analytics

class DedupeStore {
    private val seenKeys = mutableSetOf<String>()

    @Synchronized
    fun checkAndMarkSeen(dedupeKey: String): Boolean {
        if (seenKeys.contains(dedupeKey)) {
            return true
        }
        seenKeys += dedupeKey
        return false
    }
}
