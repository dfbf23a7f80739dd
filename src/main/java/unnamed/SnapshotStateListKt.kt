/*
 * Helpers that read and update the records behind a SnapshotStateList. updateWithRetry reads the
 * current modification number and items under the shared lock, edits a builder, then writes
 * through trySetRecord, which accepts the write only if the modification number has not changed
 * since the read. A concurrent writer forces another pass. firstRecord and recordCount expose the
 * readable record and its count, and checkIndex guards positional access.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Shared monitor for reading and compare-and-setting a record's modification, result and count, so
 * updateWithRetry reads a pair consistent with trySetRecord's writes.
 */
val lock = Any()

/**
 * Sets [result] on [record] if its modification still equals [modification], then advances the modification.
 */
fun trySetRecord(
    record: ListStateRecord,
    modification: Int,
    result: PersistentItems,
    doDetach: Boolean
) = synchronized(lock) {
    // Compare-and-set: if modification moved after it was read, for example read as 5 but now 6,
    // nothing is written and false is returned.
    if (record.modification == modification) {
        record.result = result
        if (doDetach) record.count++
        record.modification = modification + 1
        true
    } else {
        false
    }
}

fun firstRecord(stateList: SnapshotStateList<*>): ListStateRecord =
    SnapshotOps.readable(stateList.firstStateRecord, stateList) as ListStateRecord

fun recordCount(stateList: SnapshotStateList<*>): Int =
    (SnapshotOps.current(stateList.firstStateRecord) as ListStateRecord).count

/**
 * Applies [update] to a builder of the current list and writes the result back, retrying until the write is accepted.
 */
fun SnapshotStateList<*>.updateWithRetry(update: PersistentItemsBuilder.() -> Boolean): Boolean {
    var retrying: Boolean
    var updated: Boolean
    do {
        val (modCount, listRecord) = synchronized(lock) {
            (SnapshotOps.current(firstStateRecord) as ListStateRecord).let { it.modification to it.result }
        }

        val state = listRecord.builder()
        updated = state.update()
        val result = state.build()
        // When the builder produced a list equal to the one read, no write or notification happens
        // and the loop ends.
        if (result != listRecord) {
            val (snapshot, successfullyUpdated) = synchronized(SnapshotOps.lock) {
                val snapshot = SnapshotOps.currentSnapshot()
                val firstRecord = SnapshotOps.writableRecord(firstStateRecord, this@updateWithRetry, snapshot) as ListStateRecord
                snapshot to trySetRecord(firstRecord, modCount, result, true)
            }
            SnapshotOps.notifyWrite(snapshot, this)
            // A rejected write means the record changed since the read, so the whole read, update
            // and build cycle repeats on fresh data.
            retrying = !successfullyUpdated
        } else {
            retrying = false
        }
    } while (retrying)

    // Reports what update returned on the last attempt only.
    return updated
}

fun checkIndex(index: Int, until: Int) {
    // Accepts the half-open range [0, until); with until 3, index 3 throws, and every index throws
    // when until is 0.
    if (index < 0 || index >= until) {
        throw IndexOutOfBoundsException(
            "index ($index) is out of bound of [0, $until)"
        )
    }
}
