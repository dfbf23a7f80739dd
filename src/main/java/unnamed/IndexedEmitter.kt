/*
 * Sends every collected value to the source, paired with a fixed index, then calls yieldNow.
 */
package unnamed

import kotlin.collections.IndexedValue

class IndexedEmitter(private val source: ChannelState, private val index: Int) : FlowCollector2 {
    override suspend fun emit(value: Any?) {
        source.send(IndexedValue(index, value))
        StringChecks.yieldNow()
    }
}
