/*
 * Combines the latest value of every flow: one coroutine per flow sends indexed values into a
 * shared channel. This loop stores each value by index and calls transform only after every flow
 * has produced at least once.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlin.collections.IndexedValue

class CombineFlowsLambda(val flows: Array<DataFlow>, val transform: ItemProvider, val collector: FlowCollector2) {
    suspend fun invoke(coroutineScope: LaunchScope) {
        val NULL = Permissions.UNINITIALIZED
        val size = flows.size
        // With no flows, it returns without emitting anything.
        if (size == 0) return

        val values: Array<Any?> = arrayOfNulls(size)
        // The sentinel marks slots that have not yet received a value, so first arrivals can be
        // counted.
        values.fill(NULL)

        val channel = ChannelFactory.create(size, 6, null)
        val nulls = AtomicInteger(size)

        for (i in 0 until size) {
            CoroutineLauncher.launch(coroutineScope, null, UriLoadCoroutine(flows, i, nulls, channel, null), 3)
        }

        var nullCount = size
        // Each slot remembers the round in which it last changed, letting a batch stop when one
        // flow repeats.
        val reportedStates = ByteArray(size)
        var expectedState: Byte = 0

        while (true) {
            expectedState = (expectedState + 1).toByte()
            // A closed channel ends the loop.
            var indexedValue = channel.receiveCatching().getOrNull() as IndexedValue<*>? ?: return

            // Drain every update already queued, stopping at a second update from the same flow
            while (true) {
                val itemIndex = indexedValue.index
                val previousValue = values[itemIndex]
                values[itemIndex] = indexedValue.value
                if (previousValue === NULL) {
                    nullCount -= 1
                }

                // Example: flows 0 and 1 queue updates and then flow 0 queues again; the batch
                // takes the first two, then the repeat becomes the last value taken, and transform
                // sees a single combined state.
                if (reportedStates[itemIndex] != expectedState) {
                    reportedStates[itemIndex] = expectedState
                    indexedValue = channel.tryReceive().getOrNull() as IndexedValue<*>? ?: break
                } else {
                    break
                }
            }

            // With three flows, after only two have emitted, nullCount is 1 and nothing is
            // emitted.
            if (nullCount == 0) {
                transform.invoke(collector, values)
            }
        }
    }
}
