/*
 * Each value must be a Map, or the cast throws. A map without pageID sends null downstream.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlinx.coroutines.flow.FlowCollector

// Forwards only this page's entry of each emitted map.
class PageMapCollector(
    private val downstream: FlowCollector<Any?>,
    private val pageID: Int,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        downstream.emit((value as Map<*, *>)[pageID])
    }
}
