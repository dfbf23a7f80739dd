/*
 * A cold flow that collects source again for each collector, passing every value through
 * PageMapCollector for pageID.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PageMapFlow(
    private val source: Flow<Any>,
    private val pageID: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(PageMapCollector(collector, pageID))
    }
}
