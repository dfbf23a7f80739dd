/*
 * Runs one read-transform-write cycle for a store. It reads the current data, runs the transform
 * in the given coroutine context and writes the result back only when it differs. A hash saved
 * with the data reveals an in-place change to the old value, and that case fails instead of
 * writing.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Reads the stored data, transforms it with [block] in [coroutineContext] and
 * writes the result back when it changed.
 */
class DataStoreUpdateLambda(
    val store: StoreImpl,
    val coroutineContext: CoroutineContext,
    val block: Function2<*, *, *>,
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val data = store.readData(true, StoreLambda(4, store, null)) as StoredData
        val tracker: UpdateTracker? = null
        val newData = Coroutines.withContext(
            coroutineContext,
            SuspendBlock(store, tracker, block, data, null)
        )
        val current = data.value
        // The stored value must not have been changed in place by the transform.
        if ((current?.hashCode() ?: 0) == data.hash) {
            // Equal values skip the write but still return the new value.
            if (data.value != newData) {
                store.writeData(newData, true)
            }
            return newData
        }
        Errors.fail("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
        return null
    }
}
